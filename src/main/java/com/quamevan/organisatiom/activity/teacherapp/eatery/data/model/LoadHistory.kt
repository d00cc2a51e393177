/*
 * One load-history entry; annotations map snake_case JSON keys like payment_method to properties,
 * and amount stays a String that arithmetic must parse first.
 */
package com.quamevan.organisatiom.activity.teacherapp.eatery.data.model

import com.google.gson.annotations.SerializedName

data class LoadHistory(
    val id: String,
    val amount: String,
    @SerializedName("added_date")
    val addedDate: String,
    @SerializedName("updated_date")
    val updatedDate: String,
    @SerializedName("payment_method")
    val paymentMethod: String,
    val label: String,
    val type: String
)
