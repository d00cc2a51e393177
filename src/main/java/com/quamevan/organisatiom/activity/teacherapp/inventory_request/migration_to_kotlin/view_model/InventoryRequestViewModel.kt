/*
 * Loads and submits inventory requests for the current app user through Retrofit, wrapping each
 * outcome in a Resource. Both methods create a fresh MutableLiveData and set it to Loading. They
 * then enqueue an asynchronous call that carries the header key, app id and user id, and return
 * the LiveData at once for the caller to observe. The callback later replaces Loading with Success
 * or Error. Because each call gets its own LiveData, a second call does not update observers of
 * the first.
 */
package com.quamevan.organisatiom.activity.teacherapp.inventory_request.migration_to_kotlin.view_model

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController
import com.quamevan.organisatiom.activity.teacherapp.inventory_request.migration_to_kotlin.model.AddInventoryRequest
import com.quamevan.organisatiom.activity.teacherapp.inventory_request.migration_to_kotlin.model.InventoryRequestListDTO
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.ApiClient
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.RetrofitApiService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InventoryRequestViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Read once when the view model is constructed, so every later request reuses these values for
     * its whole lifetime.
     */
    val publicKey: String =
        AppConstants.returnJSONField(AppController.getInstance().applicationContext).header
    val appId: String =
        AppConstants.returnJSONField(AppController.getInstance().applicationContext).appId
    val appUserId: String =
        AppConstants.returnJSONField(AppController.getInstance().applicationContext).appUserId

    fun getInventoryRequest(): MutableLiveData<Resource<InventoryRequestListDTO>> {
        val data = MutableLiveData<Resource<InventoryRequestListDTO>>()
        // Loading is set synchronously, before the request starts, so an observer attached to the
        // returned object sees it first.
        data.setValue(Resource.Loading())
        val apiService = ApiClient.getClient().create(
            RetrofitApiService::class.java
        )
        val call = apiService.getInventoryRequest(
            "https://www.school-portal.example/school/guruAppJson/getInventoryRequest",
            publicKey,
            appId,
            appUserId
        )
        // enqueue returns immediately; on Android, Retrofit delivers these callbacks on the main
        // thread, which setValue requires.
        call.enqueue(object : Callback<InventoryRequestListDTO?> {
            override fun onResponse(
                call: Call<InventoryRequestListDTO?>,
                response: Response<InventoryRequestListDTO?>
            ) {
                if (response.isSuccessful) {
                    // The server can report a logical failure with status "false" even on an HTTP
                    // success, so this is checked before the data.
                    if (response.body()?.status == "false") {
                        // If message is null, let yields null and the LiveData value becomes null
                        // rather than an Error.
                        data.setValue(response.body()?.message?.let { Resource.Error<InventoryRequestListDTO>(it) })
                    } else if (response.body()?.data.isNullOrEmpty()) {
                        data.setValue(Resource.Error<InventoryRequestListDTO>("No Data Available"))
                    } else {
                        data.setValue(Resource.Success(response.body()!!))
                    }
                } else {
                    // Non-2xx responses and transport failures both surface with the same Error
                    // text.
                    data.setValue(Resource.Error<InventoryRequestListDTO>("Empty"))
                }
            }

            override fun onFailure(call: Call<InventoryRequestListDTO?>, t: Throwable) {
                data.setValue(Resource.Error<InventoryRequestListDTO>("Empty"))
            }
        })
        return data
    }

    /**
     * Unlike the list call, success here needs no data check: any body whose status is not "false"
     * becomes Success.
     */
    fun addInventoryRequest(
        title: String,
        message: String
    ): MutableLiveData<Resource<AddInventoryRequest>> {
        val data = MutableLiveData<Resource<AddInventoryRequest>>()
        data.setValue(Resource.Loading())
        val apiService = ApiClient.getClient().create(
            RetrofitApiService::class.java
        )
        val call = apiService.addInventoryRequest(
            "https://www.school-portal.example/school/guruAppJson/addInventoryRequest",
            publicKey,
            appId,
            appUserId,
            title,
            message
        )
        call.enqueue(object : Callback<AddInventoryRequest?> {
            override fun onResponse(
                call: Call<AddInventoryRequest?>,
                response: Response<AddInventoryRequest?>
            ) {
                if (response.isSuccessful) {
                    if (response.body()?.status == "false") {
                        data.setValue(response.body()?.message?.let {
                            Resource.Error<AddInventoryRequest>(
                                it
                            )
                        })
                    } else {
                        data.setValue(Resource.Success(response.body()!!))
                    }
                } else {
                    data.setValue(Resource.Error<AddInventoryRequest>("Empty"))
                }
            }

            override fun onFailure(call: Call<AddInventoryRequest?>, t: Throwable) {
                data.setValue(Resource.Error<AddInventoryRequest>("Empty"))
            }
        })
        return data
    }
}
