/*
 * Bundles user entries with two app ids; Gson writes appUserId and appId under the snake_case keys
 * given.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model

import com.google.gson.annotations.SerializedName

data class RequestData(

    @SerializedName("data")
    val data: List<UserDTO>,

    @SerializedName("app_user_id")
    val appUserId: String,

    @SerializedName("app_id")
    val appId: String
)
