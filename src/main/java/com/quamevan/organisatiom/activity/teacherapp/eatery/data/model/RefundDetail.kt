/*
 * One refund: its items reuse the MenuOrderDetail shape of ordered items, plus remarks.
 */
package com.quamevan.organisatiom.activity.teacherapp.eatery.data.model

import com.google.gson.annotations.SerializedName

data class RefundDetail(
    val id: String,
    @SerializedName("refund_orders")
    val refundOrders: List<MenuOrderDetail>,
    val remarks: String
)
