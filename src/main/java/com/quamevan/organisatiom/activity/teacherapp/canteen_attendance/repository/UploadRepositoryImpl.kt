/*
 * Sends canteen meal attendance to a remote API and keeps a local DAO in step. uploadUser posts
 * one record and, when the reply's status is true, marks that entity as attended and saves it.
 * uploadRecord sends every given record in one request as a JSON string and clears the local table
 * once the server accepts it. Any exception in either upload becomes false.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.repository

import android.util.Log

import com.google.gson.Gson
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.data_source.database.UserDao
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.UserDTO
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.UserEntity
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.RetrofitInstance
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController
import com.quamevan.organisatiom.activity.teacherapp.helper.Util

import javax.inject.Inject

class UploadRepositoryImpl @Inject constructor(
    private val userDao: UserDao
) : UploadRepository {
    /**
     * These three values are read once, when the repository is built, and are sent with every
     * request.
     */
    val appId: String = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appId
    val appUserId: String = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appUserId
    val publicKey: String = AppConstants.returnJSONField(AppController.getInstance().applicationContext).header
    override suspend fun uploadUser(user: UserEntity):Boolean {
        return try {
            // The second API parameter is left at its default value
            val request = RetrofitInstance.apis.postMealAttendance(
                publicKey, appId = appId, appUserId = appUserId, username = user.username, mealPlanId = user.mealId,
                remarks = "android", date = user.date)
            if (request.isSuccessful) {
                if (request.body()?.status==true){
                    Util.CustomToast.show(request.body()?.message , Util.CustomToast.SUCCESS)
                    user.canteen_attendance = true
                    // The passed entity is changed in place before it is saved, so the caller's
                    // object also shows the new flag.
                    userDao.updateUser(user)

                }else{
                    Util.CustomToast.show(request.body()?.message , Util.CustomToast.INFO)
                }
                // Any HTTP success returns true, even when status is false, so true means the
                // server answered rather than that attendance was saved.
                true
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }
    override suspend fun insertUser(user: UserEntity):Boolean {
        // True only when the DAO returns a value above zero.
        return userDao.insertUser(user)>0
    }

    override suspend fun uploadRecord(userList: List<UserEntity>): Boolean {
        return try {
            val userDTOList = userList.map {
                UserDTO(
                    username = it.username,
                    meal_plan_id = it.mealId,
                    remarks = "android",
                    date = it.date
                )
            }
            // Gson turns the list into one array string named by the DTO properties, so two
            // entities become [{...},{...}] and an empty list becomes [].
            val usersJsonString = Gson().toJson(userDTOList)
            Log.d("NEW_CANTEEN", "uploadRecord: $usersJsonString")


            val response = RetrofitInstance.apis.postOfflineMealAttendance(publicKey, appId, appUserId, usersJsonString)

            if (response.isSuccessful) {
                if (response.body()?.status == true) {
                    // A true status with this exact message still counts as a failure, and the
                    // local rows are kept.
                    if (response.body()?.message == "User not found"){
                        Util.CustomToast.show("User not found" , Util.CustomToast.ERROR)
                        return false
                    }
                    Util.CustomToast.show("Record Uploaded" , Util.CustomToast.SUCCESS)
                    // Every stored row is cleared, not only those in userList.
                    userDao.deleteAll()
                    true
                }else{
                    false
                }
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }
}
