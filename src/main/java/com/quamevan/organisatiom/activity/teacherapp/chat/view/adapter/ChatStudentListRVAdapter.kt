/*
 * Backs a list inside a bottom-sheet dialog where tapping any row closes that dialog and opens the
 * chat screen. No per-row data is bound, so every row uses the same layout and behaves the same
 * way.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.chat.view.ui.ChatScreenActivity
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants

class ChatStudentListRVAdapter(
    private var studentListToChatBottomSheetDialog: BottomSheetDialog
) : RecyclerView.Adapter<ChatStudentListRVAdapter.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.student_list_chat_bottom_sheet_rv_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context

        // On Click
        holder.itemView.setOnClickListener { itemView ->
            studentListToChatBottomSheetDialog.dismiss()
            // All three extras are fixed strings, so every row opens the chat screen with the same
            // name, a person chat type and an offline status.
            val i = Intent(context, ChatScreenActivity::class.java).apply {
                putExtra(AppConstants.CHAT_USER_OR_GROUP_NAME, "Sample Student")
                putExtra(AppConstants.CHAT_TYPE, "Person")
                putExtra(AppConstants.CHAT_USER_STATUS, "Offline")
            }
            context.startActivity(i)
        }
    }

    /**
     * The count is fixed at 20 and does not depend on any data.
     */
    override fun getItemCount(): Int {
        return 20
    }
}
