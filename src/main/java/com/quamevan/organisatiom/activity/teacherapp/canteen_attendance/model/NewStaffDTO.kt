/*
 * Holds one staff member's canteen record, with meal plan, post, department and two flags; only
 * username may be null.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model

data class NewStaffDTO (
    val name: String,
    val username: String?,
    val image: String,
    val meal_plan_id : String,
    val position : String,
    val department : String,
    val user_id: String,
    val attendance_status: Boolean,
    val include: Boolean,
    )
