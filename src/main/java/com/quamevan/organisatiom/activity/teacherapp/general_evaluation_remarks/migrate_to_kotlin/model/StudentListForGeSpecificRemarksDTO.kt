/*
 * Holds a list of student entries for specific remarks, alongside a status string and a message.
 */
package com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.migrate_to_kotlin.model

data class StudentListForGeSpecificRemarksDTO(
    val data: List<StudentListForGeSpecificRemarksData>,
    val message: String,
    val status: String
)
