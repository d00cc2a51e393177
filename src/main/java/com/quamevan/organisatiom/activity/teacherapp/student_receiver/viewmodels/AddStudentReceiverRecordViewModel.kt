/*
 * Sends a new student receiver record (student id, name, relation, phone, image) to the server and
 * reports the outcome through a LiveData of Resource. addStudentReceiverRecord returns at once
 * with Loading already set. The enqueued Retrofit callback later replaces Loading with Success or
 * Error. Every call builds a fresh LiveData and request, so callers must observe the instance that
 * each call returns.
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
import com.quamevan.organisatiom.activity.teacherapp.student_receiver.model.AddStudentReceiverRecordDTO

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddStudentReceiverRecordViewModel(application: Application): AndroidViewModel(application) {

    val TAG = "STUDENT_RECEIVER"

    fun addStudentReceiverRecord(student_id:String,name:String,relation:String,phone:String,image:String)
    : MutableLiveData<Resource<AddStudentReceiverRecordDTO>>
    {
        // The app id, app user id and header come from AppConstants.returnJSONField on the
        // application context, and they go with every request alongside the caller's values.
        val appId: String = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appId
        val appUserId: String =
            AppConstants.returnJSONField(AppController.getInstance().applicationContext).appUserId
        val header: String = AppConstants.returnJSONField(AppController.getInstance().applicationContext).header
        val addStudentReceiverRecordData = MutableLiveData<Resource<AddStudentReceiverRecordDTO>>()
        // Loading is set synchronously, so an observer attached to the returned LiveData sees it
        // before any network result arrives.
        addStudentReceiverRecordData.value = Resource.Loading()

        val addReceiver = ApiClient
            .getClient().create(RetrofitApiService::class.java)

        addReceiver.addStudentReceiverRecord("https://www.school-portal.example/school/guruAppJson/storeStudentReceiver",header,appId,appUserId,
                student_id,name,relation,phone,image).enqueue(object: Callback<AddStudentReceiverRecordDTO> {
            override fun onResponse(
                call: Call<AddStudentReceiverRecordDTO>,
                response: Response<AddStudentReceiverRecordDTO>
            ) {
                Log.d(TAG, "onResponse: $response")
                // A non-2xx response is posted as an Error carrying the HTTP status message.
                if (response.isSuccessful){
                    Log.d(TAG, "onResponse body: ${response.body().toString()}")

                    // Only a status of exactly "false" counts as a server-side error, reported
                    // with the body's message. Any other status, including a missing one, becomes
                    // Success.
                    if (response.body()?.status.equals("false")){
                        addStudentReceiverRecordData.value = response.body()?.message?.let {
                            Resource.Error(it)
                        }
                    }else{
                        addStudentReceiverRecordData.value = Resource.Success(
                            response.body()
                        )
                    }
                } else {
                    addStudentReceiverRecordData.value = Resource.Error(response.message())
                }
            }

            override fun onFailure(call: Call<AddStudentReceiverRecordDTO>, t: Throwable) {
                // The throwable is not inspected: every transport failure, such as no connection
                // or an unparsable body, posts the same "Empty" error.
                addStudentReceiverRecordData.value = Resource.Error("Empty")
            }
        })
        return addStudentReceiverRecordData
    }
}
