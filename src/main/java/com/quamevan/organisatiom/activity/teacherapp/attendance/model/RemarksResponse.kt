/*
 * Holds a non-null Remark list and a status string.
 */
package com.quamevan.organisatiom.activity.teacherapp.attendance.model

data class RemarksResponse(
    val data: List<Remark>,
    val status: String
)
