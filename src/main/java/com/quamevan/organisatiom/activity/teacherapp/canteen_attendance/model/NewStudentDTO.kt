/*
 * Holds one student's canteen record with meal plan, class, section and two flags; `class` needs
 * backticks because class is a Kotlin keyword.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model

data class NewStudentDTO (
    val name: String,
    val username: String?,
    val image: String,
    val meal_plan_id : String,
    val `class` : String,
    val section : String,
    val user_id: String,
    val attendance_status: Boolean,
    val include: Boolean,
    )
