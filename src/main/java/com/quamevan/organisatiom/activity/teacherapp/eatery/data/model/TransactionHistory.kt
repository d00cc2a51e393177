/*
 * Holds one purchase record that Gson maps from snake_case JSON keys. Every amount and the date
 * stay strings, so any arithmetic or formatting must parse them first.
 */
package com.quamevan.organisatiom.activity.teacherapp.eatery.data.model

import com.google.gson.annotations.SerializedName

data class TransactionHistory(
    val id: String,
    @SerializedName("vendor_name") val vendorName: String,
    @SerializedName("stall_name") val stallName: String,
    @SerializedName("added_date") val addedDate: String,
    @SerializedName("order_id") val orderId: String,
    @SerializedName("total_amount") val totalAmount: String,
    @SerializedName("net_amount") val netAmount: String,
    val discount: String,
    val complimentary: String
)
