/*
 * Holds one conversation list entry: its participants, optional group fields, a summary of the
 * latest message, and nested user details.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.data

/**
 * Every field except user_details is a var, so entries can be changed in place; only the nullable
 * fields may hold null.
 */
data class ConversationListData(
    var user_id: Int?,
    var id: Int,
    var school_id: Int?,
    var sender_id: Int,
    var receiver_id: Int,
    var type: String,
    var group_id: Int?,
    var created_at: String,
    var updated_at: String,
    var last_message_id: Int,
    var last_message_seen_at: String?,
    var last_message_sender_id: Int?,
    var last_message_date: String,
    var last_message: String,
    var attachment: String,
    var deletedMessageFlag: Int?,
    var is_online: Boolean,
    var group_name: String,
    var group_image: String,
    val user_details: UserDetails
)
