/*
 * Plain value holder for one meal plan, including audit fields (added_by, added_date,
 * updated_date) that the stored entity drops.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model

data class MealPlanDTO(
    val id: String,
    val plan: String,
    val active: Boolean,
    val added_by: String,
    val added_date: String,
    val ends_at: String,
    val starts_at: String,
    val updated_date: String,
    val user_id: String
)
