/*
 * Pairs a student list with a staff list, each of its own record type.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model

data class StudentAndStaffList(
    val student_list: List<NewStudentDTO>,
    val staff_list: List<NewStaffDTO>
)
