package com.quamevan.organisatiom.activity.teacherapp.chat.data

/**
 * Students of a class and section that can be chatted with; Gson fills data with an ArrayList.
 */
data class StudentListResponse(
    val data: List<StudentData>?,
    val message: String,
    val status: Boolean
)
