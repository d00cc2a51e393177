/*
 * Builds the Retrofit service proxies the app uses to reach one school backend, all with the same
 * base URL and a default Gson converter. Every property lives in a single process-wide object, so
 * all callers share the same HTTP clients and the same interceptor. Two OkHttp clients exist: one
 * with OkHttp's default timeouts, used by most APIs, and one with 30-second timeouts, used only
 * for the forgot-password API. Each API proxy is created on first access and reused after that.
 */
package com.quamevan.organisatiom.activity.teacherapp.common

import com.google.gson.GsonBuilder
import com.quamevan.organisatiom.activity.teacherapp.chat.helper.ChatAPI
import com.quamevan.organisatiom.activity.teacherapp.eatery.helper.EateryAPI
import com.quamevan.organisatiom.activity.teacherapp.forgot_password.network_helper.ForgotPasswordApi
import com.quamevan.organisatiom.activity.teacherapp.helper.nepali_calendar_helper.network.NepaliCalendarApi
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.IntegratedCurriculumAPI
import com.quamevan.organisatiom.activity.teacherapp.profile_page.helper.ProfileAPI
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitInstance {
    const val TAG = "RetrofitInst"
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.HEADERS
        // The second assignment overrides the first, so the effective level is NONE, which logs
        // no request or response lines, headers or bodies.
        level = HttpLoggingInterceptor.Level.NONE
    }
    /**
     * Built with no timeout settings, so OkHttp's 10-second default connect, read and write
     * timeouts apply to every API that uses this client.
     */
    internal val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor).build()

    /**
     * Built eagerly when the object initialises, and that runs top to bottom. It must stay below
     * loggingInterceptor, or provideOkHttpClient would read that field before it is set.
     */
    val customClient: OkHttpClient = provideOkHttpClient(30L)
    /**
     * The default lazy mode is synchronized, so concurrent first calls still build just one proxy.
     * The trailing slash matters: an endpoint path such as "login" resolves under the school
     * segment, but one starting with "/" would replace it.
     */
    val apis: APIS by lazy {
        val gson = GsonBuilder().create()
        Retrofit.Builder().baseUrl("https://www.schoolportal.example/school/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build().create(APIS::class.java)
    }

    val icApi: IntegratedCurriculumAPI by lazy {
        val gson = GsonBuilder().create()
        Retrofit.Builder().baseUrl("https://www.schoolportal.example/school/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build().create(IntegratedCurriculumAPI::class.java)
    }

    val eateryApi: EateryAPI by lazy {
        val gson = GsonBuilder().create()
        Retrofit.Builder().baseUrl("https://www.schoolportal.example/school/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build().create(EateryAPI::class.java)
    }

    val profileApi: ProfileAPI by lazy {
        val gson = GsonBuilder().create()
        Retrofit.Builder().baseUrl("https://www.schoolportal.example/school/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build().create(ProfileAPI::class.java)
    }

    val chatAPI: ChatAPI by lazy {
        val gson = GsonBuilder().create()
        Retrofit.Builder().baseUrl("https://www.schoolportal.example/school/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build().create(ChatAPI::class.java)
    }

    val nepaliCalendarApi: NepaliCalendarApi by lazy {
        val gson = GsonBuilder().create()
        Retrofit.Builder().baseUrl("https://www.schoolportal.example/school/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build().create(NepaliCalendarApi::class.java)
    }

    /**
     * This is the only proxy on customClient, so its calls wait up to 30 seconds rather than 10.
     */
    val forgotPasswordApi: ForgotPasswordApi by lazy {
        val gson = GsonBuilder().create()
        Retrofit.Builder().baseUrl("https://www.schoolportal.example/school/")
            .client(customClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build().create(ForgotPasswordApi::class.java)
    }

    /**
     * One value sets all three timeouts, so passing 30L gives a 30-second limit each for
     * connecting, reading and writing.
     */
    private fun provideOkHttpClient(timeoutInSec: Long): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .connectTimeout(timeoutInSec, TimeUnit.SECONDS)  // Set connection timeout
            .readTimeout(timeoutInSec, TimeUnit.SECONDS)     // Set read timeout
            .writeTimeout(timeoutInSec, TimeUnit.SECONDS)    // Set write timeout
            .build()
    }
}
