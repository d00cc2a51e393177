/*
 * Groups ten fields where only status is non-null; remaining_time is an Int while remaining_count
 * stays a String.
 */
package com.quamevan.organisatiom.activity.teacherapp.forgot_password.data

data class SendOTPApiResponse(
    val device_token: String?,
    val email_type: String?,
    val entered_email: String?,
    val level: String?,
    val message: String?,
    val parent_id: String?,
    val remaining_count: String?,
    val remaining_time: Int?,
    val status: String,
    val username: String?
)
