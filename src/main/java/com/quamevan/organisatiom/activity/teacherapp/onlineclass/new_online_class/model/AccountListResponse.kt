/*
 * Account-list reply: a boolean status, a message text and DataX entries.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model

data class AccountListResponse(
    val status: Boolean,
    val message: String,
    val data: List<DataX>
)
