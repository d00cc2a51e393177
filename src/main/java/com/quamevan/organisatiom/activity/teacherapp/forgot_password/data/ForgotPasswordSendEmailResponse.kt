/*
 * Carries a required status with message, username and otp_id, each of which may be null.
 */
package com.quamevan.organisatiom.activity.teacherapp.forgot_password.data

data class ForgotPasswordSendEmailResponse(
    val status: String,
    val message: String?,
    val username: String?,
    val otp_id: Int?
)
