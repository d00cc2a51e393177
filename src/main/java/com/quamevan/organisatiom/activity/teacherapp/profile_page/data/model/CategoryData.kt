/*
 * Parcelable description of one field, with its key, label, type, placeholder and show_in_edit
 * flag.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * display_value, options and value are var, so they can be changed in place after creation.
 */
@Parcelize
data class CategoryData(
    var display_value: String,
    val key: String,
    val label: String,
    var options: List<Option>,
    val placeholder: String,
    val show_in_edit: String,
    val type: String,
    var value: String
): Parcelable
