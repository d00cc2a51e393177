/*
 * Declares the Retrofit calls for a staff profile: loading location options, loading and
 * submitting profile details, and changing and verifying the email with a one-time code. Every
 * call is a suspending form-encoded POST that sends app_id and app_user_id as fields plus a
 * Public-key header. Each returns a Response wrapper, so callers must check the HTTP status before
 * reading the body.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.helper

import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.SimpleResponseDTO
import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.ProfileDetailData
import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.ProvinceDistrictMunicipalityData
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface ProfileAPI {

    /**
     * Only the two ids and the header are sent, and the reply carries the province, district and
     * municipality options.
     */
    @FormUrlEncoded
    @POST("api/staff/v1/staff/getFormOptionList")
    suspend fun getProvinceMunicipalityDistrictData(
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Header("Public-key") header: String
    ): Response<ProvinceDistrictMunicipalityData>


    /**
     * is_edit is a string field, so callers pass the flag as text rather than as a boolean.
     */
    @FormUrlEncoded
    @POST("api/staff/v1/staff/staffProfile")
    suspend fun getStaffDetails(
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Header("Public-key") header: String,
        @Field("is_edit") isEdit: String
    ): Response<ProfileDetailData>

    /**
     * All changes travel packed into the single string field detail. The reply is only a
     * SimpleResponseDTO, not the updated profile.
     */
    @FormUrlEncoded
    @POST("api/staff/v1/staff/storeProfileUpdateRequest")
    suspend fun updateProfile(
       @Field("app_id") appId: String,
       @Field("app_user_id") appUserId: String,
       @Field("detail") detail: String,
       @Header("Public-key") header: String
    ):Response<SimpleResponseDTO>

    @FormUrlEncoded
    @POST("api/staff/v1/staff/updateEmail")
    suspend fun updateEmail(
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Field("email") email: String,
        @Header("Public-key") header: String,
    ):Response<SimpleResponseDTO>

    /**
     * This call carries no address, only the two ids and the header, unlike updateEmail.
     */
    @FormUrlEncoded
    @POST("api/staff/v1/staff/sendEmailVerifyOtp")
    suspend fun sendEmailVerifyOtp(
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Header("Public-key") header: String,
    ):Response<SimpleResponseDTO>

    /**
     * The typed code goes in the otp field, and like the other email calls this gets back only a
     * SimpleResponseDTO.
     */
    @FormUrlEncoded
    @POST("api/staff/v1/staff/emailVerifyOtp")
    suspend fun emailVerifyOtp(
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Field("otp") otp: String,
        @Header("Public-key") header: String,
    ):Response<SimpleResponseDTO>

}
