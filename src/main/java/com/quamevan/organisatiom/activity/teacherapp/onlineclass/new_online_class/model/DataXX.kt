package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model

import com.google.gson.annotations.SerializedName

/**
 * One class of a running meeting; a meeting started for several classes comes as several items
 * with the same meeting_id.
 */
data class DataXX(
    val online_class_id: Int,
    val meeting_id: String,
    val subject_name: String,
    @SerializedName("class") val class_2: String,
    val section_name: String,
    val started_date: String
)
