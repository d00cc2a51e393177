/*
 * Declares the canteen attendance operations over meal plans and users. Meal plans are fetched
 * into local storage, then read or updated. Users are exposed as a Flow, loaded for one meal id at
 * a time, marked scanned and deleted in bulk or by id.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.repository

import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.MealPlanEntity
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.UserEntity
import kotlinx.coroutines.flow.Flow

interface CanteenRepository {
    suspend fun insertNewMealPlanList()
    suspend fun getMealPlanList():List<MealPlanEntity>
    suspend fun setAllActiveFalse()
    suspend fun updateMealPlan(mealPlan: MealPlanEntity)
    fun getAllUsers(): Flow<List<UserEntity>>
    /**
     * Returns false when no user list could be loaded for the given meal id.
     */
    suspend fun insertUser(mealId:String):Boolean
    suspend fun deleteAllUserExceptIsScanned()
    suspend fun deleteAllUsersWithoutMealPlan()
    suspend fun updateScanned(username:String, mealId:String):Boolean
    suspend fun getUser(username:String, mealId:String):UserEntity?
    suspend fun deleteUserList(userList:List<UserEntity>)
    suspend fun deleteUserById(id:String)
}
