package com.quamevan.organisatiom.activity.teacherapp.fragments.offer.model

/**
 * Reply of the offer list call, {status, message, data:[OfferData]}; only message and data are
 * read. Gson may leave either null.
 */
data class OfferResponse(
    val message: String?,
    val data: List<OfferData>?
)
