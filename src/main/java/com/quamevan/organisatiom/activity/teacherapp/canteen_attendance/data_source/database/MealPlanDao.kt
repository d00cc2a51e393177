/*
 * Room access to the meal_plans table: reads all plans, replaces plans by id in bulk, updates one
 * plan by primary key and clears every active flag.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.data_source.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.MealPlanEntity

@Dao
interface MealPlanDao {
    @Query("SELECT * FROM meal_plans")
    suspend fun getMealPlans(): List<MealPlanEntity>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMealPlans(mealPlanEntities: List<MealPlanEntity>)


    @Update
    suspend fun updateMealPlan(mealPlan: MealPlanEntity)


    /**
     * Marks every stored plan inactive in a single statement.
     */
    @Query("UPDATE meal_plans SET active=0")
    suspend fun setAllMealPlansActiveFalse()
}
