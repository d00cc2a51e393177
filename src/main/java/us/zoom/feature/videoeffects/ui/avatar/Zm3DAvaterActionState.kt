/*
 * Holds the target item, the sheet's actions and the cancel callback.
 */
package us.zoom.feature.videoeffects.ui.avatar

import us.zoom.proguard.ActionItem
import us.zoom.proguard.AvatarItem

data class Zm3DAvaterActionState(
    val targetItem: AvatarItem? = null,
    val actions: List<ActionItem> = listOf(),
    val onCancel: () -> Unit = {},
)
