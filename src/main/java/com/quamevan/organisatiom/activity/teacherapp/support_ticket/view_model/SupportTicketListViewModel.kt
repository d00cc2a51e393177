/*
 * Fetches a filtered list of support tickets through Retrofit and publishes the outcome as a
 * Resource in one LiveData that starts as Loading. Callers pass filter strings to
 * getSupportTicketList and observe the LiveData it returns. Success or Error arrives later, when
 * the asynchronous callback runs.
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
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.model.SupportTicketListsDTO

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SupportTicketListViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each of these three properties calls returnJSONField separately when the view model is
     * built, and the values are then sent with every list request.
     */
    val appId = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appId
    val appUserId = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appUserId
    val publicKey = AppConstants.returnJSONField(AppController.getInstance().applicationContext).header

    /**
     * This one LiveData is shared by every call, so observers see the result of whichever request
     * answered last.
     */
    val supportTicketListDataResponse: MutableLiveData<Resource<SupportTicketListsDTO?>> =
        MutableLiveData()

    /**
     * Observers get Loading before any request has been made.
     */
    init {
        supportTicketListDataResponse.value = Resource.Loading()
    }

    fun getSupportTicketList(
        searchText: String,
        startDate: String,
        endDate: String,
        ticketStatus: String,
        userPriority: String
    ):
            MutableLiveData<Resource<SupportTicketListsDTO?>> {
        val stMessagesService = ApiClient.getClient().create(
            RetrofitApiService::class.java
        )
        // The call is queued asynchronously, so this method returns before either callback runs.
        stMessagesService.listAllSupportTickets("https://www.school-portal.example/school/api/guru/v1/supportTicket/listSupportTicket", publicKey, appId, appUserId
            , searchText, startDate,endDate,ticketStatus,userPriority
        ).enqueue(object : Callback<SupportTicketListsDTO> {
            override fun onResponse(
                call: Call<SupportTicketListsDTO>,
                response: Response<SupportTicketListsDTO>
            ) {
                if (response.isSuccessful) {
                    // String?.equals treats a null status as unequal to "false", so a null body or
                    // status falls through to Success with a null payload.
                    if (response.body()?.status.equals("false")) {
                        // If message is null, let yields null and the LiveData is set to null
                        // instead of a Resource.
                        supportTicketListDataResponse.value = response.body()?.message?.let {
                                Resource.Error(it)
                            }
                    } else {
                        supportTicketListDataResponse.value = Resource.Success(response.body())
                    }
                } else {
                    // HTTP error codes carry the HTTP status message rather than the body's
                    // message.
                    supportTicketListDataResponse.value = Resource.Error(response.message())
                }
            }

            override fun onFailure(call: Call<SupportTicketListsDTO>, t: Throwable) {
                // Network or parsing failures all map to the fixed text "Empty", and the throwable
                // is dropped.
                supportTicketListDataResponse.value = Resource.Error("Empty")
            }
        })
        return supportTicketListDataResponse
    }
}
