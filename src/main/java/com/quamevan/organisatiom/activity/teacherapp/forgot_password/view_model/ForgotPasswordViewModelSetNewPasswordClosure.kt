/*
 * Asks the forgot-password API to set a new password from a username, password and code, and posts
 * the outcome to a LiveData as a Resource. The class is itself a suspend function taking a
 * CoroutineScope, so a caller runs it as a coroutine body. It writes through LiveData.value, which
 * has to be called from the main thread.
 */
package com.quamevan.organisatiom.activity.teacherapp.forgot_password.view_model

import androidx.lifecycle.MutableLiveData

import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.common.RetrofitInstance
import com.quamevan.organisatiom.activity.teacherapp.forgot_password.data.NewPasswordApiResponse

import kotlinx.coroutines.CoroutineScope

internal class ForgotPasswordViewModelSetNewPasswordClosure(
    private val username: String,
    private val password: String,
    private val code: String,
    private val result: MutableLiveData<Resource<NewPasswordApiResponse>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {

            val response = RetrofitInstance.forgotPasswordApi.setNewPassword(
                "k5dJTBU=",
                username,
                password,
                code
            )

            val body = response.body()
            // Success needs both an HTTP success and a body status of the string "true". A 2xx
            // response with any other status becomes an Error carrying the server's message.
            if (response.isSuccessful && body?.status == "true"){
                result.value = Resource.Success(response.body())
            }else{
                result.value = Resource.Error(body?.message ?: "Something went wrong")
            }

        }catch (e: Exception){
            // A network or parsing exception also becomes an Error, so each call posts exactly one
            // result.
            result.value = Resource.Error(e.localizedMessage ?: "Something went wrong")
        }
    }

}
