/*
 * Groups one province's district options under a display label and a value string.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model

data class ProvinceWiseDistrict(
    val label: String,
    val options: List<Option>,
    val value: String
)
