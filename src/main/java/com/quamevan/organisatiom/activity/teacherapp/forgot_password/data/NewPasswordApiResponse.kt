/*
 * Pairs a required status string with a message that may be null.
 */
package com.quamevan.organisatiom.activity.teacherapp.forgot_password.data

data class NewPasswordApiResponse(
    val status: String,
    val message: String?
)
