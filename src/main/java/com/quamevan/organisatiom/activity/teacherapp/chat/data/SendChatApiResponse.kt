/*
 * Result of sending a chat message, with status, message and nullable ChatData.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.data

data class SendChatApiResponse(
    val data: ChatData?,
    val message: String,
    val status: Boolean
)
