package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model

import com.google.gson.annotations.SerializedName

/**
 * One routine period; time is "start-end". An empty classes list marks a group-wise subject.
 */
data class Data(
    val subject: String,
    val time: String,
    val start_time: String,
    val end_time: String,
    @SerializedName("display_name") val displayName: String,
    val classes: List<Classes>
)
