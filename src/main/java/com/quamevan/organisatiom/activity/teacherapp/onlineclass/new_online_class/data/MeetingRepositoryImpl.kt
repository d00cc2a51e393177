/*
 * Fetches the active class list and ends a meeting over the shared Retrofit API, turning every
 * outcome into a NetworkResource. Like the account repository, it reads the app id, user id and
 * header from the JSON config at construction and sends them with each call.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.data

import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.NetworkResource
import com.quamevan.organisatiom.activity.teacherapp.common.RetrofitInstance
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.DataXX
import org.json.JSONArray

class MeetingRepositoryImpl : MeetingRepository {
    private val appId =
        AppConstants.returnJSONField(AppController.getInstance().applicationContext).appId
    private val appUserId =
        AppConstants.returnJSONField(AppController.getInstance().applicationContext).appUserId
    private val publicKey =
        AppConstants.returnJSONField(AppController.getInstance().applicationContext).header

    override suspend fun getActiveMeeting(): NetworkResource<List<DataXX>> {
        return try {
            val response = RetrofitInstance.apis.getActiveClass(appId, appUserId, publicKey)
            if (response.isSuccessful && response.body() != null) {
                NetworkResource.Success(response.body()!!.data)
            } else {
                // This is thrown so the catch turns the body's message, or this fallback, into the
                // Error. The same catch path also covers network exceptions.
                throw Exception(response.body()?.message ?: "Couldn't fetch data")
            }
        } catch (ex: Exception) {
            NetworkResource.Error(ex.localizedMessage ?: "Something went wrong")
        }
    }

    override suspend fun endActiveMeeting(
        jsonArray: JSONArray,
        meetingId: String
    ): NetworkResource<String> {
        return try {
            // The JSONArray is passed to the API call as the caller built it, and this method does
            // not inspect it.
            val response =
                RetrofitInstance.apis.endActiveClass(appId, appUserId, jsonArray, meetingId, publicKey)
            if (response.isSuccessful && response.body() != null) {
                // Success carries only the server's message text.
                NetworkResource.Success(response.body()!!.message)
            } else {
                throw Exception(response.body()?.message ?: "Couldn't fetch data")
            }
        } catch (ex: Exception) {
            NetworkResource.Error(ex.localizedMessage ?: "Something went wrong")
        }
    }
}
