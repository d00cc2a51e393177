/*
 * Fetches the receiver record list for one class through Retrofit and reports the outcome as a
 * Resource inside LiveData. Each call builds its own LiveData and sets it to Loading. It then
 * enqueues the request and returns at once, before any reply. Observers therefore see Loading
 * first, then a single Success or Error set by the callback.
 */
package com.quamevan.organisatiom.activity.teacherapp.student_receiver.viewmodels

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.ApiClient
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.RetrofitApiService
import com.quamevan.organisatiom.activity.teacherapp.student_receiver.model.StudentReceiverRecordListDTO

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StudentReceiverRecordListViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Used by the Log.d calls that print the raw response and its body.
     */
    val TAG = "STUDENT_RECEIVER"

    fun getStudentReceiverRecordList(classes: String): MutableLiveData<Resource<StudentReceiverRecordListDTO>> {
        val appId = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appId
        val appUserId = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appUserId
        val header = AppConstants.returnJSONField(AppController.getInstance().applicationContext).header

        // A fresh LiveData per call, so observers of an earlier call never receive the result of a
        // later request.
        val studentReceiverRecordList: MutableLiveData<Resource<StudentReceiverRecordListDTO>> = MutableLiveData()
        // Set synchronously with setValue, which must run on the main thread, so the caller sees
        // Loading before the network reply arrives.
        studentReceiverRecordList.value = Resource.Loading()
        val apiService = ApiClient.getClient().create(RetrofitApiService::class.java)
        val call = apiService.getStudentReceiverRecordList("https://app.example/school/guruAppJson/getStudentReceiverRecord", header, appId, appUserId, classes)
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, which lets them assign .value directly.
        call.enqueue(object : Callback<StudentReceiverRecordListDTO> {
            override fun onResponse(call: Call<StudentReceiverRecordListDTO>, response: Response<StudentReceiverRecordListDTO>) {
                Log.d(TAG, "response: ${response}")
                if (response.isSuccessful) {
                    Log.d(TAG, "response: ${response.body().toString()}")
                    // A null body makes this comparison false, so the data check below handles it.
                    // If the status is "false" but the message is null, let yields null and the
                    // LiveData is set to null instead of an Error.
                    if (response.body()?.status.equals("false")) {
                        studentReceiverRecordList.value = response.body()?.message?.let { Resource.Error(it) }
                    } else {
                        // A null body and null or empty data both end here, so Success always
                        // carries a body with at least one entry.
                        if (response.body()?.data.isNullOrEmpty()) {
                            studentReceiverRecordList.value = Resource.Error("No Data Available")
                        } else {
                            studentReceiverRecordList.value = Resource.Success(response.body())
                        }
                    }
                } else {
                    // For a non-2xx HTTP reply, the error text is the HTTP status message.
                    studentReceiverRecordList.value = Resource.Error(response.message())
                }
            }

            // Network or conversion failures discard the throwable and report the fixed text
            // "Empty".
            override fun onFailure(call: Call<StudentReceiverRecordListDTO>, t: Throwable) {
                studentReceiverRecordList.value = Resource.Error("Empty")
            }
        })
        return studentReceiverRecordList
    }

}
