/*
 * Fetches the staff meeting list from the server and exposes the outcome as LiveData holding a
 * Resource. Each call reads the app id, user id and header from AppConstants and creates a fresh
 * MutableLiveData set to Loading. It then starts an asynchronous Retrofit request and returns the
 * LiveData at once. The callback later replaces the value with Success or Error, so callers have
 * to observe the returned LiveData to get the result.
 */
package com.quamevan.organisatiom.activity.teacherapp.staff_meeting

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.ApiClient
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.RetrofitApiService
import com.quamevan.organisatiom.activity.teacherapp.staff_meeting.model.StaffMeetingDTO

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StaffMeetingViewModel(application: Application) : AndroidViewModel(application) {
    val TAG = "StaffMeetingViewModel"

    /**
     * Every call sends a new request and returns a new LiveData, so observers of an earlier call's
     * LiveData never see later results.
     */
    fun getStaffMeetingList(): LiveData<Resource<StaffMeetingDTO>> {
        val appId = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appId
        val appUserId =
            AppConstants.returnJSONField(AppController.getInstance().applicationContext).appUserId
        val header =
            AppConstants.returnJSONField(AppController.getInstance().applicationContext).header
        val staffMeetingResource: MutableLiveData<Resource<StaffMeetingDTO>> = MutableLiveData()
        // Assigning value rather than using postValue requires this to run on the main thread.
        staffMeetingResource.value = Resource.Loading()

        // enqueue returns immediately, so the return below runs before any response arrives.
        ApiClient.getClient().create(RetrofitApiService::class.java)
            .getStaffMeetingList(
                "https://www.school-portal.example/school/guruAppJson/activeStaffMeetings",
                header,
                appId,
                appUserId
            )
            .enqueue(object : Callback<StaffMeetingDTO> {
                override fun onResponse(
                    call: Call<StaffMeetingDTO>,
                    response: Response<StaffMeetingDTO>
                ) {
                    // A non-successful HTTP status is reported as Error("Empty"), like a
                    // network failure.
                    if (response.isSuccessful) {
                        Log.d(TAG, "onResponse: ${response.body().toString()}")
                        // A successful response whose body or data list is null, or whose list is
                        // empty, becomes Error("Empty"), so Success always carries at least one
                        // meeting.
                        if (response.body()?.data.isNullOrEmpty()) {
                            staffMeetingResource.value = Resource.Error("Empty")
                        } else {
                            staffMeetingResource.value = Resource.Success(response.body())
                        }
                    } else {
                        staffMeetingResource.value = Resource.Error("Empty")
                    }
                }

                override fun onFailure(call: Call<StaffMeetingDTO>, t: Throwable) {
                    // Network and parse failures produce the same Error("Empty") message, so
                    // observers can't tell them apart from an empty list.
                    staffMeetingResource.value = Resource.Error("Empty")
                }

            })

        return staffMeetingResource
    }
}
