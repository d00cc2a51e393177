/*
 * Declares the Retrofit endpoints for the teacher forgot-password flow as suspend functions, each
 * returning a Response wrapper so callers can check the HTTP status before reading the body. Every
 * call is form-url-encoded and sends the key in an "Apikey" header. getStaffEmails looks up the
 * addresses on record for a staff user id, and the other calls send an email or OTP and submit a
 * new password together with a code.
 */
package com.quamevan.organisatiom.activity.teacherapp.forgot_password.network_helper

import com.quamevan.organisatiom.activity.teacherapp.forgot_password.data.ForgotPasswordSendEmailResponse
import com.quamevan.organisatiom.activity.teacherapp.forgot_password.data.GetStaffEmailApiResponse
import com.quamevan.organisatiom.activity.teacherapp.forgot_password.data.NewPasswordApiResponse
import com.quamevan.organisatiom.activity.teacherapp.forgot_password.data.SendOTPApiResponse

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface ForgotPasswordApi {

    /**
     * The absolute URL overrides the Retrofit base URL, so only this call always goes to that
     * host; the others resolve against the base URL.
     */
    @POST("https://www.schoolportal.example/schoolapi/student/v1/forgotPassword/getStaffEmails")
    @FormUrlEncoded
    suspend fun getStaffEmails(
        @Header("Apikey") apiKey: String,
        @Field("staff_user_id") staffUserId: String
    ): Response<GetStaffEmailApiResponse>

    @POST("api/student/v1/forgotPassword/submit")
    @FormUrlEncoded
    suspend fun forgotPasswordSendEmail(
        @Header("Apikey") apiKey: String,
        @Field("email") email: String,
        @Field("username") username: String
    ): Response<ForgotPasswordSendEmailResponse>

    @POST("api/student/v1/forgotPassword/newPassword")
    @FormUrlEncoded
    suspend fun setNewPassword(
        @Header("Apikey") apiKey: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("code") code: String
    ): Response<NewPasswordApiResponse>


    /**
     * Same as setNewPassword plus email_type and device_token fields, posted to the mobile variant
     * of the endpoint.
     */
    @POST("api/student/v1/forgotPassword/newMobilePassword")
    @FormUrlEncoded
    suspend fun resetNewPassword(
        @Header("Apikey") apiKey: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("code") code: String,
        @Field("email_type") emailType: String,
        @Field("device_token") token: String
    ): Response<NewPasswordApiResponse>

    /**
     * The email argument goes out under the field name "entered_email", not "email".
     */
    @POST("api/student/v1/forgotPassword/sendMobileOTP")
    @FormUrlEncoded
    suspend fun forgotPasswordSendEmailOTP(
        @Header("Apikey") apiKey: String,
        @Field("entered_email") email: String,
        @Field("username") username: String,
        @Field("email_type") emailType: String
    ): Response<SendOTPApiResponse>
}
