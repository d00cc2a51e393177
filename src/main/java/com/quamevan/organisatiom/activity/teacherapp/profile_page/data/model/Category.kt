/*
 * Parcelable group of CategoryData entries under a name, so it can be put into a Bundle or Intent.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Category(
    val `data`: List<CategoryData>,
    val name: String
): Parcelable
