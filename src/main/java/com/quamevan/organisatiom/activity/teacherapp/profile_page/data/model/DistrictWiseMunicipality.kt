/*
 * Labelled value with a list of Option choices; unlike Category, it is not Parcelable.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model

data class DistrictWiseMunicipality(
    val label: String,
    val options: List<Option>,
    val value: String
)
