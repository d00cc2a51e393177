/*
 * Response envelope for a chat page, holding a message list plus paging fields that may be absent.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.data

data class ChatApiResponse (
   val data :List<ChatData>?,
    val message : String,
    val status :Boolean,
    val currentPage: Int?,
    val hasMore: Boolean?,
    val totalPages: Int?,
    val totalRecords: Int?

    )
