/*
 * Exposes the forgot-password server requests to the UI as LiveData holding Resource states. Each
 * public method creates its own MutableLiveData and sets it to Loading at once. It then starts a
 * coroutine in viewModelScope that makes one request through RetrofitInstance.forgotPasswordApi
 * and maps the reply to Success or Error. The methods share no state, so each call starts a new
 * request, and the caller must observe the LiveData that this call returned. The order of the
 * steps is left to the caller.
 */
package com.quamevan.organisatiom.activity.teacherapp.forgot_password.view_model

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.common.RetrofitInstance
import com.quamevan.organisatiom.activity.teacherapp.forgot_password.data.ForgotPasswordSendEmailResponse
import com.quamevan.organisatiom.activity.teacherapp.forgot_password.data.GetStaffEmailApiResponse
import com.quamevan.organisatiom.activity.teacherapp.forgot_password.data.NewPasswordApiResponse
import com.quamevan.organisatiom.activity.teacherapp.forgot_password.data.SendOTPApiResponse

import kotlinx.coroutines.launch

/**
 * The application is passed only to AndroidViewModel and is not used elsewhere in this class.
 */
class ForgotPasswordViewModel(application: Application)  : AndroidViewModel(application) {
    fun getStaffEmails(username :String): LiveData<Resource<GetStaffEmailApiResponse>> {
        val data = MutableLiveData<Resource<GetStaffEmailApiResponse>>()
        // The value is set synchronously, so observers see Loading before any reply, and the
        // method has to be called on the main thread.
        data.value = Resource.Loading()

        // The coroutine belongs to viewModelScope and starts on the main dispatcher, so the later
        // value assignments run on the main thread too. Clearing the view model cancels a request
        // that is still pending.
        viewModelScope.launch {
            try {
                // The same fixed string is the first argument of every request in this class. The
                // username is sent unchanged.
                val response = RetrofitInstance.forgotPasswordApi.getStaffEmails("k5dJTBU=",username)

                if (response.isSuccessful){
                    // Only a status that is exactly "true" counts as success. Any other value, a
                    // missing status or a null body leads to Error. On success the whole body is
                    // kept, message included.
                    if (response.body()?.status == "true"){
                        data.value = Resource.Success(response.body())
                    }else{
                        // The server's message is used when it is present, otherwise the generic
                        // fallback text.
                        data.value = Resource.Error(response.body()?.message ?: "Something went wrong")
                    }
                }else{
                    data.value = Resource.Error(response.body()?.message ?: "Something went wrong")
                }
            }catch (e: Exception){
                // Failures thrown by the suspend call, such as network or parsing errors, end up
                // here. This turns them into Error instead of leaving the LiveData at Loading.
                data.value = Resource.Error(e.localizedMessage ?: "Something went wrong")
            }
        }
        // The LiveData is returned before the coroutine finishes, so the caller gets Loading first
        // and the result later on the same object.
        return data
    }

     /**
      * Uses the same Loading/Success/Error mapping as getStaffEmails, sending the email together
      * with the username.
      */
     fun forgotPasswordSendEmail(email :String, username :String): LiveData<Resource<ForgotPasswordSendEmailResponse>> {
        val data = MutableLiveData<Resource<ForgotPasswordSendEmailResponse>>()
        data.value = Resource.Loading()

        viewModelScope.launch {
            try {
                val response = RetrofitInstance.forgotPasswordApi.forgotPasswordSendEmail("k5dJTBU=",email,username)

                if (response.isSuccessful){
                    if (response.body()?.status == "true"){
                        data.value = Resource.Success(response.body())
                    }else{
                        data.value = Resource.Error(response.body()?.message ?: "Something went wrong")
                    }
                }else{
                    data.value = Resource.Error(response.body()?.message ?: "Something went wrong")
                }
            }catch (e: Exception){
                data.value = Resource.Error(e.localizedMessage ?: "Something went wrong")
            }
        }
        return data
    }

    /**
     * Uses the same mapping. emailType is passed through unchanged as the last argument of
     * forgotPasswordSendEmailOTP.
     */
    fun sendEmailOTP(email :String, username :String, emailType: String): LiveData<Resource<SendOTPApiResponse>> {
        val data = MutableLiveData<Resource<SendOTPApiResponse>>()
        data.value = Resource.Loading()

        viewModelScope.launch {
            try {
                val response = RetrofitInstance.forgotPasswordApi.forgotPasswordSendEmailOTP("k5dJTBU=",email,username, emailType)

                if (response.isSuccessful) {
                    if (response.body()?.status == "true") {
                        data.value = Resource.Success(response.body())
                    } else {
                        data.value =
                            Resource.Error(response.body()?.message ?: "Something went wrong")
                    }
                } else {
                    data.value = Resource.Error(response.body()?.message ?: "Something went wrong")
                }
            } catch (e: Exception) {
                data.value = Resource.Error(e.localizedMessage ?: "Something went wrong")
            }
        }
        return data
    }

    /**
     * Uses the same mapping. It sends the username, the new password and the code, and reports a
     * NewPasswordApiResponse, the same type that resetNewPassword reports.
     */
    fun setNewPassword(username :String, password :String, code :String): LiveData<Resource<NewPasswordApiResponse>> {
        val data = MutableLiveData<Resource<NewPasswordApiResponse>>()
        data.value = Resource.Loading()

        viewModelScope.launch {
            try {
                val response = RetrofitInstance.forgotPasswordApi.setNewPassword("k5dJTBU=",username,password, code)

                if (response.isSuccessful){
                    if (response.body()?.status == "true"){
                        data.value = Resource.Success(response.body())
                    }else{
                        data.value = Resource.Error(response.body()?.message ?: "Something went wrong")
                    }
                }else{
                    data.value = Resource.Error(response.body()?.message ?: "Something went wrong")
                }
            }catch (e: Exception){
                data.value = Resource.Error(e.localizedMessage ?: "Something went wrong")
            }
        }
        return data
    }
    /**
     * Works like setNewPassword, but the request also carries emailType and deviceToken, in that
     * order after the code. Every argument is a plain String, so the argument order has to match
     * the API method's parameter order, because a swap would still compile.
     */
    fun resetNewPassword(username :String, password :String, code :String, emailType :String, deviceToken :String): LiveData<Resource<NewPasswordApiResponse>> {
        val data = MutableLiveData<Resource<NewPasswordApiResponse>>()
        data.value = Resource.Loading()

        viewModelScope.launch {
            try {
                val response = RetrofitInstance.forgotPasswordApi.resetNewPassword("k5dJTBU=",username,password, code,emailType,deviceToken)

                if (response.isSuccessful){
                    if (response.body()?.status == "true"){
                        data.value = Resource.Success(response.body())
                    }else{
                        data.value = Resource.Error(response.body()?.message ?: "Something went wrong")
                    }
                }else{
                    data.value = Resource.Error(response.body()?.message ?: "Something went wrong")
                }
            }catch (e: Exception){
                data.value = Resource.Error(e.localizedMessage ?: "Something went wrong")
            }
        }
        return data
    }
}
