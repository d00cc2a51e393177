/*
 * Declares one Retrofit call that posts the key header and the user ids as form fields. It returns
 * the raw Response, so callers check the HTTP status and the body themselves.
 */
package com.quamevan.organisatiom.activity.teacherapp.helper.nepali_calendar_helper.network

import com.alridex.veda.helper.nepali_calendar_helper.data.NepaliCalendarDataResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface NepaliCalendarApi {

    /**
     * The BS years the calendar can show, each with its month lengths.
     */
    @POST("guruAppJson/nepaliCalendar")
    @FormUrlEncoded
    suspend fun getNepaliCalendar(
        @Header("Public-key") publicKey: String,
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String
    ): Response<NepaliCalendarDataResponse>
}
