/*
 * One chat message record with its sender, receiver, group, reply link, timestamps and optional
 * user details; message and deleted_at can be reassigned.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.data

data class ChatData(
    val id: Int?,
    val conversation_id: Int,
    val school_id: Int?,
    val sender_id: Int?,
    val receiver_id: Int?,
    val group_id: Int?,
    val chat_reply_id: Int?,
    var message: String,
    val attachments: String?,
    val created_at: String,
    val updated_at: String?,
    var deleted_at: String?,
    val seen_at: String?,
    val user_details: UserDetails?
)
