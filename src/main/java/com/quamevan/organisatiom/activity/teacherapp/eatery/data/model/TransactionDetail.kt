/*
 * Summarises one order transaction: totals, vendor, stall, status, dates and item lines, read from
 * the annotated snake_case keys.
 */
package com.quamevan.organisatiom.activity.teacherapp.eatery.data.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key order_details fills menuOrderDetails; quantity here is a String, unlike
 * MenuOrderDetail's Float.
 */
data class TransactionDetail(
    val id: String,

    @SerializedName("order_id")
    val orderId: String,

    @SerializedName("total_amount")
    val totalAmount: String,

    @SerializedName("order_details")
    val menuOrderDetails: List<MenuOrderDetail>,

    val quantity: String,
    @SerializedName("vendor_name")
    val vendorName: String,
    @SerializedName("stall_name")
    val stallName: String,
    val status: String,
    @SerializedName("added_date")
    val addedDate: String,
    @SerializedName("updated_date")
    val updatedDate: String
)
