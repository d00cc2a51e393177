package com.quamevan.organisatiom.activity.teacherapp.attendance.model

/**
 * An attendance remark (leave type): key is what is posted, name what is shown.
 */
data class Remark(
    val key: String,
    val name: String
)
