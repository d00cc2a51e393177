/*
 * One staff meeting as parsed from the server list, with every field a string; only meetingID and
 * meetingPassword are mutable and nullable.
 */
package com.quamevan.organisatiom.activity.teacherapp.staff_meeting.model

data class Data(
    val active: String,
    val date: String,
    val description: String,
    val end_time: String,
    val host_name: String,
    val id: String,
    val meeting_url: String,
    val start_time: String,
    val title: String,

    var meetingID:String?,
    var meetingPassword: String?
)
