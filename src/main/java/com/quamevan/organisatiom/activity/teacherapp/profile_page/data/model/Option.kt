/*
 * Parcelable choice with a label and value; selected is mutable and nullable, so it may be null as
 * well as true or false.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Option(
    val label: String,
    val value: String,
    var selected: Boolean?
):Parcelable
