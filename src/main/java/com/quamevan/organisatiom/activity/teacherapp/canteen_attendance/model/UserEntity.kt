/*
 * Room entity for the users table: one row per person, holding meal plan, class, section, photo
 * and flags for attendance, teacher status, scanning and meal-plan inclusion.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id is the only primary key, so two rows cannot share an id; mealId is stored in the column
 * meal_plan_id.
 */
@Entity(tableName = "users")
data class UserEntity(
    @PrimaryKey
    var id : String,
    @ColumnInfo(name = "meal_plan_id")
    val mealId: String,
    val name: String,
    val username: String,
    val className: String = "",
    val sec: String = "",
    val image: String = "",
    var canteen_attendance: Boolean = false,
    var is_teacher: Boolean = false,
    var is_scanned: Boolean = false,
    var date:String,
    var has_meal_plan:Boolean = true
)
