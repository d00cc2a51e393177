/*
 * A routine period's class and section, read from JSON keys class and section.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model

import com.google.gson.annotations.SerializedName

data class Classes(
    @SerializedName("class") val class_2: String,
    val section: String
)
