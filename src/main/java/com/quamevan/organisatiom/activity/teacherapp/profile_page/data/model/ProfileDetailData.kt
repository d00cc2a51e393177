/*
 * Wrapper of a ProfileData payload with a message string and a boolean status.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model

data class ProfileDetailData(
    val `data`: ProfileData,
    val message: String,
    val status: Boolean
)
