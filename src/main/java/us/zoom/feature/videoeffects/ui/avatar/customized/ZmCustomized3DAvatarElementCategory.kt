/*
 * Serializable pair of a model category and a color category for an avatar element, where a
 * nonzero value marks the category in use.
 */
package us.zoom.feature.videoeffects.ui.avatar.customized

import java.io.Serializable

data class ZmCustomized3DAvatarElementCategory(
    val modelCategory: Int = 0,
    val colorCategory: Int = 0,
) : Serializable {

    /**
     * Zero means unset; with both fields zero, categoryValue falls through to 0.
     */
    val isModel get() = modelCategory != 0
    val isColor get() = colorCategory != 0

    // Model category takes precedence over color category
    val categoryValue: Int get() = when {
        isModel -> modelCategory
        isColor -> colorCategory
        else -> 0
    }
}
