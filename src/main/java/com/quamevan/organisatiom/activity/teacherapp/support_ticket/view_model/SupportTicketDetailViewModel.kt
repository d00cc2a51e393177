/*
 * Fetches one support ticket's detail through Retrofit and publishes the result as a Resource in a
 * LiveData that starts as Loading. The header value, app id and user id come from AppConstants
 * when the object is built and are sent with the ticket id. A reply whose status is "false"
 * becomes Error with the server message, any other 2xx reply becomes Success with the body, and a
 * transport failure becomes Error("Empty").
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.view_model

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.ApiClient
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.RetrofitApiService
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.model.SupportTicketDetailDTO

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SupportTicketDetailViewModel(application: Application) : AndroidViewModel(application){

    val appId: String = AppConstants.returnJSONField(AppController.getInstance().applicationContext)
        .appId

    val appUserId: String = AppConstants.returnJSONField(AppController.getInstance().applicationContext)
        .appUserId

    val publicKey: String = AppConstants.returnJSONField(AppController.getInstance().applicationContext)
        .header

    /**
     * Holds the single current result; every getSupportTicketDetail call writes to this same
     * object.
     */
    val supportTicketDetailResponseData: MutableLiveData<Resource<SupportTicketDetailDTO>> =
        MutableLiveData<Resource<SupportTicketDetailDTO>>().apply {
            value = Resource.Loading()
        }

    /**
     * The call does not set Loading again, so a repeat call shows the previous result until the
     * new reply arrives.
     */
    fun getSupportTicketDetail(supportTicketId:String):MutableLiveData<Resource<SupportTicketDetailDTO>>{
        val tokenCall = ApiClient.getClient()
            .create(RetrofitApiService::class.java).getSupportTicketDetail("https://www.school-portal.example/school/api/guru/v1/supportTicket/getDetailSupportTicket",
                publicKey,appId,appUserId, supportTicketId)

        // Retrofit runs the request off the main thread and, on Android, delivers this callback on
        // the main thread, where setting value is allowed.
        tokenCall.enqueue(object:Callback<SupportTicketDetailDTO>{
            override fun onResponse(
                call: Call<SupportTicketDetailDTO>,
                response: Response<SupportTicketDetailDTO>
            ) {
                // An unsuccessful HTTP code is reported as an Error with the HTTP status message.
                if (response.isSuccessful){
                    // The match is exact and case-sensitive. A null body or status does not match,
                    // so the result becomes Success with whatever the body holds, which may be
                    // null.
                    if (response.body()?.status.equals("false")){
                        // A null message makes let return null, so the LiveData is set to null
                        // rather than to an Error.
                        supportTicketDetailResponseData.value = response.body()?.message?.let {
                            Resource.Error(
                                it
                            )
                        }
                    }else{
                        supportTicketDetailResponseData.value= Resource.Success(response.body())
                    }
                }else{
                    supportTicketDetailResponseData.value = Resource.Error(response.message())
                }
            }

            override fun onFailure(call: Call<SupportTicketDetailDTO>, t: Throwable) {
                // Unlike the non-2xx branch, this branch does not use the throwable's message, so
                // every transport failure reads "Empty".
                supportTicketDetailResponseData.value  = Resource.Error("Empty")
            }

        })

        // Returned before the request completes, so callers must observe it to get the outcome.
        return supportTicketDetailResponseData
    }


}
