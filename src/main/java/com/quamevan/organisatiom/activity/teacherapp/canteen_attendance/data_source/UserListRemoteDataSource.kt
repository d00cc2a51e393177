/*
 * Fetches canteen meal plans and the day's attendance user list through the shared Retrofit API.
 * Each request carries the app id, app user id and public key, which are read once when the object
 * is constructed. Loading meal plans turns every failure into an empty list. The user-list calls
 * let exceptions escape and keep the last successful body in userListDto.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.data_source

import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.MealPlanEntity
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.UserListDTO
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.convertData
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.RetrofitInstance
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController

class UserListRemoteDataSource  {

    val TAG = "CanteenActivityDS"

    /**
     * These initialisers run at construction, so AppController must already hold an application
     * context. returnJSONField is called three times, once for each value.
     */
    val appId: String = AppConstants
        .returnJSONField(AppController.getInstance().applicationContext).appId
    val appUserId: String = AppConstants
        .returnJSONField(AppController.getInstance().applicationContext).appUserId
    val publicKey: String = AppConstants
        .returnJSONField(AppController.getInstance().applicationContext).header

    var userListDto: UserListDTO? = null

    suspend fun getMealPlanList(): List<MealPlanEntity> {
        val remoteData = try {
            RetrofitInstance.apis.getMealPlanList(
                header = publicKey,
                appId = appId,
                appUserId = appUserId
            )
        } catch (e: Exception) {
            // A thrown network error, an error status, a null body and a failure in convertData
            // all end in an empty list, so callers cannot tell a failure apart from a day with no
            // plans.
            return listOf()
        }

        if (remoteData.isSuccessful && remoteData.body() != null) {
            return try {
                remoteData.body()?.let { mealPlanListDTO ->
                    mealPlanListDTO.convertData()
                } ?: listOf()
            } catch (e: Exception) {
                listOf()
            }
        }

        return  listOf()
    }

    suspend fun getUserList(mealPlanId: String): UserListDTO? {
        // This call is not wrapped in try, so a network exception reaches the caller. A successful
        // response with a null body stores null and returns it.
        val remoteData = RetrofitInstance.apis.getUserList(
            publicKey, appId, appUserId , mealPlanId = mealPlanId
        )
        // On an unsuccessful response the cached value is left as it is. The call then returns
        // null.
        if (remoteData.isSuccessful){
            userListDto = remoteData.body()
        } else {
            return null
        }
        return userListDto
    }

    /**
     * Uses the same request and the same cached field as getUserList, so a call to either one
     * overwrites what the other stored.
     */
    suspend fun getStudentList(mealPlanId: String): UserListDTO? {
        val remoteData = RetrofitInstance.apis.getUserList(
            publicKey, appId, appUserId , mealPlanId = mealPlanId
        )
        if (remoteData.isSuccessful){
            userListDto = remoteData.body()
        } else {
            return null
        }
        return userListDto
    }
}
