/*
 * Fetches the offer list through Retrofit, sending the app id, user id and header read from the
 * stored app configuration. It returns the offers or throws, so callers must handle the exception.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.offer.data

import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants
import com.quamevan.organisatiom.activity.teacherapp.common.RetrofitInstance
import com.quamevan.organisatiom.activity.teacherapp.fragments.offer.model.OfferData
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController

class OfferRepositoryImpl : OfferRepository {

    override suspend fun getOffer(): List<OfferData> {
        // returnJSONField is called once for each of the three values, each time with the
        // application context.
        val appId = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appId
        val userData = AppConstants.returnJSONField(AppController.getInstance().applicationContext).appUserId
        val userType = AppConstants.returnJSONField(AppController.getInstance().applicationContext).header

        val response = RetrofitInstance.apis.getOfferList(
            appId,
            userData,
            userType
        )

        // A successful response whose data is null yields an empty list. A failed response throws
        // with the body's message, or with the HTTP status message if there is none.
        return if (response.isSuccessful && response.body() != null){
            response.body()?.data ?: emptyList()
        }else{
            throw Exception(response.body()?.message ?: response.message())
        }
    }
}
