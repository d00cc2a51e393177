/*
 * Converts a received meal plan list into entities ready for MealPlanDao.insertMealPlans.
 */
@file:JvmName("MealPlanListDTOKt")

package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model

/**
 * Maps each DTO in order; an empty data list gives an empty result, and message, status and the
 * audit fields are discarded.
 */
fun MealPlanListDTO.convertData():List<MealPlanEntity>{
    return this.data.map {
            mealPlanDTO ->
        MealPlanEntity(
            id = mealPlanDTO.id,
            plan = mealPlanDTO.plan,
            active = mealPlanDTO.active,
            user_id = mealPlanDTO.user_id,
            starts_at = mealPlanDTO.starts_at,
            ends_at = mealPlanDTO.ends_at
        )
    }
}
