/*
 * Room database holding the users and meal_plans tables at schema version 1, with one DAO per
 * table; changing either entity's columns needs a version bump.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.data_source.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.MealPlanEntity
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.UserEntity

@Database(entities = [UserEntity::class, MealPlanEntity::class], version = 1)
abstract class CanteenDatabase : RoomDatabase() {
    abstract fun userDao():UserDao
    abstract fun mealPlanDao():MealPlanDao
}
