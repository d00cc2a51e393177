/*
 * Groups an order's transaction, item and refund sections; each is nullable, so readers must
 * handle missing parts.
 */
package com.quamevan.organisatiom.activity.teacherapp.eatery.data.model

import com.google.gson.annotations.SerializedName

data class OrderData(
    @SerializedName("transaction_detail")
    val transactionDetail: TransactionDetail?,
    @SerializedName("actual_order_detail")
    val actualOrderDetail: List<MenuOrderDetail>?,
    @SerializedName("refund_detail")
    val refundDetail: List<RefundDetail>?
)
