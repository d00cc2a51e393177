/*
 * One row of meal_plans, keyed by id; active is mutable so a plan can be toggled and passed to
 * updateMealPlan.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "meal_plans")
data class MealPlanEntity(
    @PrimaryKey
    val id: String,
    val plan: String,
    var active: Boolean,
    val user_id: String,
    val starts_at: String,
    val ends_at: String
)
