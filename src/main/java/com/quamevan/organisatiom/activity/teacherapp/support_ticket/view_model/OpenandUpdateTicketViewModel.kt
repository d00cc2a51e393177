/*
 * Sends create and update support-ticket requests through Retrofit and publishes each outcome as a
 * Resource in one shared LiveData. Both requests carry the app id, user id and header value that
 * are read from AppConstants when the object is built. The callbacks map the reply: status "false"
 * becomes Error with the server message, any other 2xx reply becomes Success with the body, and a
 * transport failure becomes Error("Empty"). Create and update write to the same LiveData, so an
 * observer sees whichever reply arrives last.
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
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.model.CreateAndUpdateSupportTicketDTO

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OpenandUpdateTicketViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * Each of the three fields makes its own returnJSONField call, and each is read once when the
     * view model is constructed.
     */
    val appId: String = AppConstants.returnJSONField(AppController.getInstance().applicationContext)
        .appId

    val appUserId: String = AppConstants.returnJSONField(AppController.getInstance().applicationContext)
        .appUserId

    val publicKey: String = AppConstants.returnJSONField(AppController.getInstance().applicationContext)
        .header

    /**
     * Starts as Loading so an early observer sees the loading state. Neither request resets it to
     * Loading, so a second request leaves the previous result in place until its own reply
     * arrives.
     */
    val createandUpdateResponseData: MutableLiveData<Resource<CreateAndUpdateSupportTicketDTO>> =
        MutableLiveData<Resource<CreateAndUpdateSupportTicketDTO>>().apply {
            value = Resource.Loading()
        }

    fun openSupportTicket(
        title:String,
        description:String,
        problemType:String,
        userPriority:String,
        attachments:String,
        clientEmail:String,
        clientPhone:String
    ):MutableLiveData<Resource<CreateAndUpdateSupportTicketDTO>>{
  // The full URL is passed as an argument, and the arguments are positional. Their order (header
  // value, app id, user id, then the form fields) must match the createSupportTicket parameters.
  val tokenCall = ApiClient.getClient()
      .create(RetrofitApiService::class.java).createSupportTicket("https://www.school-portal.example/school/api/guru/v1/supportTicket/createSupportTicket",
      publicKey,appId,appUserId,title,description,problemType,userPriority,attachments,clientEmail,clientPhone)

   // On Android, Retrofit delivers enqueue callbacks on the main thread, which is why they can
   // assign LiveData.value directly.
   tokenCall.enqueue(object:Callback<CreateAndUpdateSupportTicketDTO>{
       override fun onResponse(
           call: Call<CreateAndUpdateSupportTicketDTO>,
           response: Response<CreateAndUpdateSupportTicketDTO>
       ) {
        // A non-2xx response is reported as Error("Empty").
        if (response.isSuccessful){
            // The equals check is case-sensitive, so only "false" counts as an error. If the body
            // or its status is null, the check is false and the result is Success, possibly
            // holding a null body.
            if (response.body()?.status.equals("false")){
                // If the message is null, let returns null and the LiveData is set to null. The
                // fragment's result handler ignores null.
                createandUpdateResponseData.value = response.body()?.message?.let {
                    Resource.Error(
                        it
                    )
                }
            }else{
                createandUpdateResponseData.value= Resource.Success(response.body())
            }
        }else{
            createandUpdateResponseData.value = Resource.Error("Empty")
        }
       }

       // Covers network and conversion failures; the throwable itself is not passed on.
       override fun onFailure(call: Call<CreateAndUpdateSupportTicketDTO>, t: Throwable) {
           createandUpdateResponseData.value  = Resource.Error("Empty")
       }

   })

        // Returns at once, before the reply arrives, always as the same LiveData instance.
        return createandUpdateResponseData
    }
    /**
     * Uses the same reply mapping as openSupportTicket, but sends supportTicketId just before
     * title in the argument list.
     */
    fun updateSupportTicket(
        supportTicketId:String,
        title:String,
        description:String,
        problemType:String,
        userPriority:String,
        attachments:String,
        clientEmail:String,
        clientPhone:String
    ):MutableLiveData<Resource<CreateAndUpdateSupportTicketDTO>>{
        val tokenCall = ApiClient.getClient()
            .create(RetrofitApiService::class.java).updateSupportTicket("https://www.school-portal.example/school/api/guru/v1/supportTicket/updateSupportTicket",
                publicKey,appId,appUserId,supportTicketId,title,description,problemType,userPriority,attachments,clientEmail,clientPhone)
        tokenCall.enqueue(object:Callback<CreateAndUpdateSupportTicketDTO>{
            override fun onResponse(
                call: Call<CreateAndUpdateSupportTicketDTO>,
                response: Response<CreateAndUpdateSupportTicketDTO>
            ) {
                // Non-2xx responses are reported as Error("Empty").
                if (response.isSuccessful){
                    if (response.body()?.status.equals("false")){
                        createandUpdateResponseData.value = response.body()?.message?.let {
                            Resource.Error(
                                it
                            )
                        }
                    }else{
                        createandUpdateResponseData.value= Resource.Success(response.body())
                    }
                }else{
                    createandUpdateResponseData.value = Resource.Error("Empty")
                }
            }

            override fun onFailure(call: Call<CreateAndUpdateSupportTicketDTO>, t: Throwable) {
                createandUpdateResponseData.value  = Resource.Error("Empty")
            }

        })

        // Returns the same instance that openSupportTicket returns, so both requests report
        // through one observer.
        return createandUpdateResponseData
    }

}
