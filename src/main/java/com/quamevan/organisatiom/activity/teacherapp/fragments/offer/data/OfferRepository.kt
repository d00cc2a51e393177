/*
 * Hides where the offer list comes from behind one suspending call.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.offer.data

import com.quamevan.organisatiom.activity.teacherapp.fragments.offer.model.OfferData

interface OfferRepository {

    suspend fun getOffer(): List<OfferData>
}
