/*
 * Wrapper pairing a list of meal plans with a message and status flag.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model

data class MealPlanListDTO(
    val data: List<MealPlanDTO>,
    val message: String,
    val status: Boolean
)
