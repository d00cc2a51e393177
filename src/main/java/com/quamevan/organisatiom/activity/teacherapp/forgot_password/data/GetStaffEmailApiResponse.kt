/*
 * Wraps a nullable GetStaffEmailData with a required status string and an optional message.
 */
package com.quamevan.organisatiom.activity.teacherapp.forgot_password.data

data class GetStaffEmailApiResponse(
    val data: GetStaffEmailData?,
    val status: String,
    val message: String?
)
