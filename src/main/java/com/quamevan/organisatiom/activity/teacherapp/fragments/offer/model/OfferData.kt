/*
 * Holds one offer from the offer list API, with every field kept as a string.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.offer.model

data class OfferData(
    val date: String,
    val description: String,
    val device_image: String,
    val expiry_date: String,
    val id: String,
    val image: String,
    val link: String,
    val status: String,
    val title: String
)
