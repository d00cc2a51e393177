/*
 * Holds one wallet entry from JSON; amount stays a string, and userCode is nullable so it may be
 * absent.
 */
package com.quamevan.organisatiom.activity.teacherapp.eatery.data.model

import com.google.gson.annotations.SerializedName

data class Wallet(
    val id: String,
    val amount: String,
    @SerializedName("added_date")val addedDate: String,
    @SerializedName("user_code") val userCode: String? = null,

)
