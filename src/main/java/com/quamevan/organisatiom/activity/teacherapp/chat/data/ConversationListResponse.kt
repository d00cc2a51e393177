/*
 * Wraps one page of conversation entries; data and every paging field are nullable, so callers
 * must handle null.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.data

data class ConversationListResponse (

  val data         : List<ConversationListData>?,
  val message      : String,
  val status       : Boolean,
  val currentPage  : Int?,
  val hasMore      : Boolean?,
  val totalPages   : Int?,
  val totalRecords : Int?

)
