/*
 * Parcelable pair of the profile's Category list and its StaffDetail record, so both can be passed
 * as one object.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProfileData(
    val category: List<Category>,
    val staff_detail: StaffDetail
): Parcelable
