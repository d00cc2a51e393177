/*
 * Envelope for an order-detail reply: status flag, message, OrderData payload.
 */
package com.quamevan.organisatiom.activity.teacherapp.eatery.data.model

data class OrderDetailResponse(
    val status: Boolean,
    val message: String,
    val data: OrderData
)
