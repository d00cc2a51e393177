/*
 * Declares the suspend Retrofit calls the teacher app makes for canteen meal plans, the day's user
 * list and meal attendance uploads, and also for the offer list and the meeting service's ZAK and
 * OAuth tokens. Every method returns a Retrofit Response, so an HTTP error status comes back as a
 * value to check with isSuccessful, while a network failure is thrown from the suspend call
 * itself. Every path is an absolute address, so each request goes to that host whatever base URL
 * the Retrofit instance was built with.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance

import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.MealPlanListDTO
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.RequestData
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.SimpleResponseDTO
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.UserListDTO
import com.quamevan.organisatiom.activity.teacherapp.fragments.offer.model.OfferResponse
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.new_zoom.AccessToken
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.new_zoom.ZAKTokenDto

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface CanteenAPI {
    @FormUrlEncoded
    @POST
    suspend fun getMealPlanList(
        @Header("Public-key") header: String,
        @Url url: String = "https://www.school-portal.example/school/guruAppJson/getMealPlanList",
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String
    ): Response<MealPlanListDTO>

    @FormUrlEncoded
    @POST("https://www.school-portal.example/school/guruAppJson/mealAttendanceTodayReport")
    suspend fun getUserList(
        @Header("Public-key") header: String,
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Field("meal_plan_id") mealPlanId: String
    ): Response<UserListDTO>


    /**
     * The date and remarks are sent as plain form strings, and nothing here checks their format.
     */
    @FormUrlEncoded
    @POST
    suspend fun postMealAttendance(
        @Header("Public-key") header: String,
        @Url url: String = "https://www.school-portal.example/school/guruAppJson/addMealAttendance",
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Field("username") username: String,
        @Field("meal_plan_id") mealPlanId: String,
        @Field("remarks") remarks: String,
        @Field("date") date: String
    ): Response<SimpleResponseDTO>

    /**
     * Sends several records at once as one pre-serialised string in the data field. sendRequest
     * below posts to the same endpoint, but with a converter-serialised RequestData body in place
     * of form fields.
     */
    @FormUrlEncoded
    @POST("https://www.school-portal.example/school/guruAppJson/addOfflineMealAttendance")
    suspend fun postOfflineMealAttendance(
        @Header("Public-key") header: String,
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Field("data") data: String,
    ): Response<SimpleResponseDTO>


    @POST("https://www.school-portal.example/school/guruAppJson/addOfflineMealAttendance")
    suspend fun sendRequest(
        @Header("Public-key") header: String,
        @Body requestData: RequestData
    ): Response<SimpleResponseDTO>

    @FormUrlEncoded
    @POST
    suspend fun getOfferList(
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Header("Public-key") header: String,
        @Url url: String = "https://www.school-portal.example/school/api/offer/list",

        ): Response<OfferResponse>


    /**
     * Retrofit leaves out the Authorization header or the type query whenever the value passed is
     * null.
     */
    @GET("https://zoom.us/v2/users/me/token")
    suspend fun getZak(
        @Header("Authorization") authorization: String?,
        @Query("type") type: String?
    ): Response<ZAKTokenDto>

    /**
     * The code-exchange values travel in the query string, not in a form body, even though the
     * header declares form-encoded content.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("https://zoom.us/oauth/token")
    suspend fun requestAccessToken(
        @Header("Authorization") authorization: String,
        @Query("grant_type") grantType: String,
        @Query("code") code: String,
        @Query("redirect_uri") redirectUri: String,
        @Query("code_verifier") codeVerifier: String
    ): Response<AccessToken>


}
