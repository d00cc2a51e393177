/*
 * Declares the Retrofit service for the teacher app's HTTP calls: the online-class routine and
 * meetings, saved meeting accounts, offers, canteen meal plans and attendance, and the Zoom OAuth
 * token and ZAK requests. Each method is a suspend function returning Response, so a non-2xx
 * status comes back as an unsuccessful Response instead of an exception, while transport failures
 * still throw. Absolute URLs in the annotations or in @Url arguments replace any base URL. Every
 * school endpoint sends the Public-key header, while the two Zoom calls send Authorization
 * instead, and getZak needs the token that requestAccessToken returns.
 */
package com.quamevan.organisatiom.activity.teacherapp.common

import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.MealPlanListDTO
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.RequestData
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.SimpleResponseDTO
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.UserListDTO
import com.quamevan.organisatiom.activity.teacherapp.fragments.offer.model.OfferResponse
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.AccountListResponse
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.ActiveClassResponse
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.ClassRoutineResponse
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.ConfigAccountResponse
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.new_zoom.AccessToken
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.new_zoom.ZAKTokenDto
import org.json.JSONArray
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

interface APIS {
    /**
     * Posts app_id and app_user_id as form fields and parses the routine into
     * ClassRoutineResponse; the same pair identifies the user in most calls below.
     */
    @FormUrlEncoded
    @POST("https://www.school-portal.example/school/guruAppJson/getRoutineForOnlineClass")
    suspend fun getOnlineClassTimetable(
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Header("Public-key") header: String,
    ): Response<ClassRoutineResponse>

    /**
     * Records a meeting start with its id, password, link and chosen account; class_section takes
     * a JSONArray, which goes out as one field holding the array's text form.
     */
    @FormUrlEncoded
    @POST("https://www.school-portal.example/school/guruAppJson/startMeeting")
    suspend fun initializeMeeting(
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Field("type") type: String,
        @Field("meeting_id") meetingId: String,
        @Field("subject") subject: String,
        @Field("meeting_password") meetingPassword: String,
        @Field("meeting_url") meetingUrl: String,
        @Field("account_id") accountId: String,
        @Field("class_section") classSection: JSONArray,
        @Field("type_platform") typePlatform: String,
        @Header("Public-key") header: String,
    ): Response<SimpleResponseDTO>

    /**
     * Ends a meeting by meeting_id; the jsonArray argument is sent under the field name batch as a
     * single text value, and the reply uses ActiveClassResponse, the same type getActiveClass
     * returns.
     */
    @FormUrlEncoded
    @POST("https://www.school-portal.example/schoolguruAppJson/endMeeting")
    suspend fun endActiveClass(
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Field("batch") jsonArray: JSONArray,
        @Field("meeting_id") meetingId: String,
        @Header("Public-key") header: String,
    ): Response<ActiveClassResponse>

    /**
     * Fetches the saved meeting accounts; activateConfigAccount replies with this same
     * AccountListResponse type.
     */
    @FormUrlEncoded
    @POST("https://www.school-portal.example/schoolapi/guru/v1/onlineClass/configAccount")
    suspend fun getAccountList(
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Header("Public-key") header: String,
    ): Response<AccountListResponse>

    /**
     * Deletes one saved account by account_id; the reply is a SimpleResponseDTO, not an updated
     * account list.
     */
    @FormUrlEncoded
    @POST("https://www.school-portal.example/schoolapi/guru/v1/onlineClass/deleteConfigAccount")
    suspend fun deleteAccount(
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Field("account_id") accountId: String,
        @Header("Public-key") header: String,
    ): Response<SimpleResponseDTO>

    /**
     * Creates a saved meeting account; the Kotlin names differ from the wire names, since
     * meetingUrl is sent as url and id as meeting_id.
     */
    @FormUrlEncoded
    @POST("https://www.school-portal.example/schoolapi/guru/v1/onlineClass/createConfigAccount")
    suspend fun createConfigAccount(
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Field("type") type: String,
        @Field("title") title: String,
        @Field("url") meetingUrl: String,
        @Field("meeting_id") id: String,
        @Field("password") password: String,
        @Header("Public-key") header: String,
    ): Response<ConfigAccountResponse>

    /**
     * Takes the same fields as createConfigAccount plus account_id, which selects the record to
     * change; the same name mappings apply.
     */
    @FormUrlEncoded
    @POST("https://www.school-portal.example/schoolapi/guru/v1/onlineClass/updateConfigAccount")
    suspend fun updateConfigAccount(
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Field("account_id") accountId: String,
        @Field("type") type: String,
        @Field("title") title: String,
        @Field("url") meetingUrl: String,
        @Field("meeting_id") id: String,
        @Field("password") password: String,
        @Header("Public-key") header: String,
    ): Response<ConfigAccountResponse>


    /**
     * Marks an account active; unlike deleteAccount and updateConfigAccount, the account goes in a
     * field named id, and the reply is an AccountListResponse.
     */
    @FormUrlEncoded
    @POST("https://www.school-portal.example/schoolapi/guru/v1/onlineClass/activateConfigAccount")
    suspend fun activateConfigAccount(
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Field("id") id: String,
        @Header("Public-key") header: String,
    ): Response<AccountListResponse>


    /**
     * Asks for the meeting currently running for the user; no meeting id is sent, only app_id and
     * app_user_id.
     */
    @FormUrlEncoded
    @POST("https://www.school-portal.example/schoolapi/guru/v1/onlineClass/getActiveClass")
    suspend fun getActiveClass(
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Header("Public-key") header: String,
    ): Response<ActiveClassResponse>


    @FormUrlEncoded
    @POST
    suspend fun getOfferList(
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Header("Public-key") header: String,
        @Url url: String = "https://www.school-portal.example/school/api/offer/list"
    ): Response<OfferResponse>


    /**
     * Authorization-code exchange with a PKCE code_verifier: every value travels in the query
     * string and no body is sent, though the fixed Content-Type header still declares form
     * encoding. The caller builds the whole Authorization value.
     */
    @POST("https://zoom.us/oauth/token")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    suspend fun requestAccessToken(
        @Header("Authorization") authorization: String,
        @Query("grant_type") grantType: String,
        @Query("code") code: String,
        @Query("redirect_uri") redirectUri: String,
        @Query("code_verifier") codeVerifier: String
    ): Response<AccessToken>

    /**
     * Plain GET carrying the token from requestAccessToken inside the caller-built Authorization
     * value; type is passed through as a query parameter and the reply parses into ZAKTokenDto.
     */
    @GET("https://zoom.us/v2/users/me/token")
    suspend fun getZak(
        @Header("Authorization") authorization: String,
        @Query("type") type: String
    ): Response<ZAKTokenDto>

    /**
     * url has a default but comes before required fields, so a positional call must pass url; to
     * skip it, name appId and appUserId.
     */
    @FormUrlEncoded
    @POST
    suspend fun getMealPlanList(
        @Header("Public-key") header: String,
        @Url url: String = "https://www.school-portal.example/schoolguruAppJson/getMealPlanList",
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String
    ): Response<MealPlanListDTO>

    /**
     * Fetches the attendance report for one meal_plan_id, parsed as UserListDTO.
     */
    @FormUrlEncoded
    @POST("https://www.school-portal.example/school/guruAppJson/mealAttendanceTodayReport")
    suspend fun getUserList(
        @Header("Public-key") header: String,
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Field("meal_plan_id") mealPlanId: String
    ): Response<UserListDTO>

    /**
     * Records one user's meal attendance with date as caller-formatted text; as in
     * getMealPlanList, the defaulted url sits before required fields, so named arguments are
     * needed to skip it.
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
     * Sends caller-built text in a single form field named data; sendRequest posts to the same
     * path but with a body.
     */
    @FormUrlEncoded
    @POST("https://www.school-portal.example/school/guruAppJson/addOfflineMealAttendance")
    suspend fun postOfflineMealAttendance(
        @Header("Public-key") header: String,
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Field("data") data:String
    ):Response<SimpleResponseDTO>

    /**
     * Not form-encoded: RequestData is serialized by the converter the Retrofit instance was built
     * with, and no app_id or app_user_id fields are added here.
     */
    @POST("https://www.school-portal.example/school/guruAppJson/addOfflineMealAttendance")
    suspend fun sendRequest(
        @Header("Public-key") header: String,
        @Body requestData: RequestData
    ): Response<SimpleResponseDTO>
}
