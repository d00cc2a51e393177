/*
 * Wraps the remote calls for online-class configuration accounts (list, activate, create, update,
 * delete) so each returns a NetworkResource instead of throwing. Every method sends the same three
 * identifiers, read from the app's JSON config when the object is built, plus its own arguments,
 * to RetrofitInstance.apis. A reply counts as success only when the HTTP status is successful and
 * a body was parsed. Anything else, including exceptions thrown by the call, becomes
 * NetworkResource.Error with a text message.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.data

import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.SimpleResponseDTO
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.NetworkResource
import com.quamevan.organisatiom.activity.teacherapp.common.RetrofitInstance
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.ConfigAccountResponse
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.DataX

class AccountRepositoryImpl: AccountRepository {
    /**
     * These values are read at construction through AppController.getInstance(), so the
     * application object must already exist before this repository is created, and they are not
     * refreshed later.
     */
    private val appId = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appId
    private val appUserId = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appUserId
    /**
     * publicKey holds the config's header value and is sent as the last argument of every request
     * below.
     */
    private val publicKey = AppConstants.returnJSONField(AppController.getInstance().applicationContext).header

    override suspend fun getAccountList(): NetworkResource<List<DataX>> {
        return try {
            val response = RetrofitInstance.apis.getAccountList(appId, appUserId, publicKey)
            // Both checks guard the !! below, because a successful reply can still have a null
            // body.
            if (response.isSuccessful && response.body() != null){
                NetworkResource.Success(response.body()!!.data)
            } else {
                // This is thrown only to reach the catch below, so the body's message, or this
                // fallback, becomes the Error text. On an HTTP error Retrofit's body() is null, so
                // the fallback is what usually shows.
                throw Exception(response.body()?.message?: "Couldn't fetch data")
            }
        }catch (ex: Exception){
            NetworkResource.Error(ex.localizedMessage?: "Something went wrong")
        }
    }

    override suspend fun activateAccount(accountId: String): NetworkResource<String> {
        return try {
            val response = RetrofitInstance.apis.activateConfigAccount(appId, appUserId, accountId, publicKey)
            if (response.isSuccessful && response.body() != null){
                // On success only the server's message string is returned, not the rest of the
                // body.
                NetworkResource.Success(response.body()!!.message)
            } else {
                throw Exception(response.body()?.message?: "Couldn't fetch data")
            }
        }catch (ex: Exception){
            NetworkResource.Error(ex.localizedMessage?: "Something went wrong")
        }
    }

    override suspend fun createAccount(
        type: String,
        title: String,
        meetingUrl: String,
        meetingId: String?,
        password: String?
    ): NetworkResource<ConfigAccountResponse> {
        return try {
            // The nullable meetingId and password are sent as empty strings via orEmpty(), while
            // updateAccount requires non-null values from its caller.
            val response = RetrofitInstance.apis.createConfigAccount(
                appId,
                appUserId,
                type,
                title,
                meetingUrl,
                meetingId.orEmpty(),
                password.orEmpty(),
                publicKey
            )
            if (response.isSuccessful && response.body() != null) {
                NetworkResource.Success(response.body()!!)
            } else {
                // Unlike the fetch methods, the Error text here is the HTTP status message, not
                // the body's message field.
                NetworkResource.Error(response.message() ?: "Couldn't save data")
            }
        } catch (ex: Exception) {
            NetworkResource.Error(ex.localizedMessage ?: "Something went wrong")
        }
    }

    override suspend fun updateAccount(
        accountId: String,
        type: String,
        title: String,
        meetingUrl: String,
        meetingId: String,
        password: String
    ): NetworkResource<ConfigAccountResponse> {
        return try {
            val response = RetrofitInstance.apis.updateConfigAccount(
                appId,
                appUserId,
                accountId,
                type,
                title,
                meetingUrl,
                meetingId,
                password,
                publicKey
            )
            if (response.isSuccessful && response.body() != null) {
                NetworkResource.Success(response.body()!!)
            } else {
                NetworkResource.Error(response.message() ?: "Couldn't save data")
            }
        } catch (ex: Exception) {
            NetworkResource.Error(ex.localizedMessage ?: "Something went wrong")
        }
    }

    /**
     * On success this returns the whole SimpleResponseDTO, so the caller reads the server's
     * message itself. Failures use the HTTP status message with the same fallback text as the save
     * methods.
     */
    override suspend fun deleteAccount(accountId: String): NetworkResource<SimpleResponseDTO> {
        return try {
            val response = RetrofitInstance.apis.deleteAccount(
                appId,
                appUserId,
                accountId,
                publicKey
            )
            if (response.isSuccessful && response.body() != null) {
                NetworkResource.Success(response.body()!!)
            } else {
                NetworkResource.Error(response.message() ?: "Couldn't save data")
            }
        } catch (ex: Exception) {
            NetworkResource.Error(ex.localizedMessage ?: "Something went wrong")
        }
    }
}
