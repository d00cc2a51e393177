/*
 * Runs a profile update as a suspend function over a coroutine scope. It serializes the
 * UpdateProfile list to JSON with Gson and sends it with the view model's appId, appUserId and
 * publicKey. It then posts either a Success or an Error Resource to the given LiveData.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.view

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.SimpleResponseDTO
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.common.RetrofitInstance
import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.UpdateProfile

import kotlinx.coroutines.CoroutineScope

internal class ProfileViewModelUpdateProfileClosure(
    private val updateProfileParams: ArrayList<UpdateProfile>,
    private val model: ProfileViewModel,
    private val result: MutableLiveData<Resource<SimpleResponseDTO>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val updateProfile = Gson().toJson(updateProfileParams)
            val response = RetrofitInstance.profileApi.updateProfile(
                model.appId, model.appUserId, updateProfile, model.publicKey
            )
            // Success needs both an HTTP success code and a body whose status is true, so a
            // missing body also takes the error branch.
            if (response.isSuccessful && response.body()?.status == true) {
                result.value = Resource.Success(response.body())
            } else {
                // The server's message is used when present, otherwise a fixed fallback text.
                result.value = Resource.Error(response.body()?.message ?: "Something went wrong")
            }
        } catch (e: Exception) {
            // Any exception from serialization or the network call becomes an Error, and
            // localizedMessage may be null.
            result.value = Resource.Error(e.localizedMessage)
        }
    }
}
