/*
 * Callback carrying a message's id and its conversation's id on delete.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.helper

interface OnDeleteClickListener {
    fun onDeleteClicked(messageId: String , conversationId:String)
}
