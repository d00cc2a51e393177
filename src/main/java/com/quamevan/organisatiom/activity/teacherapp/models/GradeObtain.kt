/*
 * Pairs a grade label with how many students obtained it.
 */
package com.quamevan.organisatiom.activity.teacherapp.models

data class GradeObtain(
    val grade: String,
    val total_student: Int
)
