/*
 * Declares Retrofit endpoints that POST form-encoded fields with a Public-key header. They return
 * the raw Response, so callers must check isSuccessful and a null body themselves.
 */
package com.quamevan.organisatiom.activity.teacherapp.eatery.helper

import com.quamevan.organisatiom.activity.teacherapp.eatery.data.model.OrderDetailResponse
import com.quamevan.organisatiom.activity.teacherapp.eatery.data.model.WalletDetailResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface EateryAPI {
    /**
     * The type value is sent unchanged; whatever the server returns for it lands in the untyped
     * WalletDetailResponse.data.
     */
    @FormUrlEncoded
    @POST("api/guru/v1/eatery/staffWalletDetail")
    suspend fun getTransactionAndLoadHistory(
        @Field("app_id") appId:String,
        @Field("app_user_id") appUserId:String,
        @Header("Public-key") publicKey:String,
        @Field("type") type: String
    ): Response<WalletDetailResponse>

    /**
     * Fetches one order by orderId, using the same app_id, app_user_id and key as the wallet call.
     */
    @FormUrlEncoded
    @POST("api/guru/v1/eatery/orderDetail")
    suspend fun getOrderDetail(
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String,
        @Header("Public-key") publicKey: String,
        @Field("order_id") orderId: String
    ): Response<OrderDetailResponse>

}
