/*
 * One entry of RequestData's list: username, meal plan, remarks and date, all non-null strings.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model

data class UserDTO(
    val username: String,
    val meal_plan_id: String,
    val remarks: String,
    val date: String
)
