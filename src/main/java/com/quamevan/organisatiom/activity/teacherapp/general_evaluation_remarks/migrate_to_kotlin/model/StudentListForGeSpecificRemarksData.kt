/*
 * Carries one student's record as plain strings: roll number, enrollment type, exam remarks,
 * grade, image, ids and name.
 */
package com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.migrate_to_kotlin.model

data class StudentListForGeSpecificRemarksData(
    val class_roll_no: String,
    val enrollment_type: String,
    val exam_remarks: String,
    val grade: String,
    val image: String,
    val student_id: String,
    val student_name: String,
    val student_school_id: String
)
