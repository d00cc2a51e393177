/*
 * Fetches the receiver details for one username and exposes the result as a LiveData of Resource
 * that starts as Loading. The enqueued Retrofit callback checks the response in this order: HTTP
 * failure, a "false" status, null or empty data, and then Success. Each call starts a new request
 * and returns a new LiveData.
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
import com.quamevan.organisatiom.activity.teacherapp.student_receiver.model.StudentReceiverDetailsDTO

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetStudentReceiverDetailViewModel(application: Application): AndroidViewModel(application) {
    val TAG = "STUDENT_RECEIVER_DETAIL"

    fun getStudentReceiverDetail(username:String): MutableLiveData<Resource<StudentReceiverDetailsDTO>> {
        val appId: String = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appId
        val appUserId: String =
            AppConstants.returnJSONField(AppController.getInstance().applicationContext).appUserId
        val header: String = AppConstants.returnJSONField(AppController.getInstance().applicationContext).header
        val data = MutableLiveData<Resource<StudentReceiverDetailsDTO>>()
        // Results are set with value rather than postValue, which relies on this method and the
        // callbacks running on the main thread.
        data.value = Resource.Loading()

        // The full endpoint address is passed as the first argument, followed by the header, app
        // id, app user id and the username.
        ApiClient.getClient().create(RetrofitApiService::class.java)
            .getStudentReceiverDetail("https://www.school-portal.example/school/guruAppJson/studentGuardianDetail",header,appId,appUserId,
                username).enqueue(object: Callback<StudentReceiverDetailsDTO> {
                override fun onResponse(
                    call: Call<StudentReceiverDetailsDTO>,
                    response: Response<StudentReceiverDetailsDTO>
                ) {
                    Log.d(TAG, "onResponse: $response")
                    if(response.isSuccessful){
                        Log.d(TAG, "onResponse: ${response.body().toString()}")
                        // The status check runs before the data check, so a "false" status reports
                        // the server's message even when the data is also empty.
                        if (response.body()?.status.equals("false")){
                            data.value = response.body()?.message?.let {
                                Resource.Error(it)
                            }
                        }else if (response.body()?.data.isNullOrEmpty()){
                            data.value = Resource.Error("No Data Available")
                        }else{
                            data.value = Resource.Success(response.body())
                        }
                    }else{
                        // Non-2xx responses report only the code; for example, a 404 posts "Error
                        // 404".
                        data.value = Resource.Error("Error ${response.code()}")
                    }
                }

                override fun onFailure(call: Call<StudentReceiverDetailsDTO>, t: Throwable) {
                    data.value = Resource.Error("Empty")
                }
            })
        return data
    }
}
