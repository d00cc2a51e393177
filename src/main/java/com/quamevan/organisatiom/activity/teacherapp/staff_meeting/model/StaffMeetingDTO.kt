package com.quamevan.organisatiom.activity.teacherapp.staff_meeting.model

/**
 * The staff meetings the user may join; data is null or empty when there are none.
 */
data class StaffMeetingDTO(
    val status: Boolean,
    val message: String?,
    val data: List<Data>?
)
