/*
 * Holds a non-null email, plus message and official_email typed Any, so any non-null value fits
 * them.
 */
package com.quamevan.organisatiom.activity.teacherapp.forgot_password.data

data class GetStaffEmailData(
    val email: String,
    val message: Any,
    val official_email: Any
)
