package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One online-tool account; type is the platform id ("1" Zoom, "2" Teams, "3" Meet) and active is
 * "1" for the account classes start with.
 */
@Parcelize
data class DataX(
    val id: String,
    val type: String,
    val title: String,
    val url: String,
    @SerializedName("meeting_id") val meetingId: String,
    @SerializedName("password") val meetingPassword: String,
    val active: String
) : Parcelable
