/*
 * Shows staff meetings in a RecyclerView, with one row per Data item holding its title, start time
 * and a join button. The adapter inflates each row. onBindViewHolder passes the item at that
 * position, together with the click callback, to ViewHolder.bindViews. bindViews fills in the text
 * and sets the button's colour and clickability from the item's active value. A null list is shown
 * as zero rows.
 */
package com.quamevan.organisatiom.activity.teacherapp.staff_meeting

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.staff_meeting.model.Data

class StaffMeetingRVAdapter(val dataList: List<Data>?, private val onItemClickListener: (Data?) -> Unit) :
    RecyclerView.Adapter<StaffMeetingRVAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_online_class_row, parent, false)
        return ViewHolder(view)
    }

    /**
     * A null dataList counts as empty, so no rows are bound.
     */
    override fun getItemCount(): Int = dataList?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindViews(dataList?.get(position), onItemClickListener)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvMeetingTitle: TextView = itemView.findViewById(R.id.tvMeetingTitle)
        private val tvMeetingTime: TextView = itemView.findViewById(R.id.tvMeetingTime)
        private val btnJoinMeeting: Button = itemView.findViewById(R.id.btnJoinMeeting)

        /**
         * Any active value other than "0", null included, takes the else branch and gets a green,
         * clickable join button.
         */
        fun bindViews(data: Data?, onItemClickListener: (Data?) -> Unit) {
            tvMeetingTitle.text = data?.title
            tvMeetingTime.text = data?.start_time

            // inactive meetings get a grey, non-clickable join button
            when (data?.active) {
                "0" -> {
                    // SRC_ATOP tints the button's existing background drawable with the colour and
                    // keeps the drawable's shape.
                    btnJoinMeeting.background.setColorFilter(
                        itemView.context.resources.getColor(R.color.gray_btn_bg_pressed_color),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    btnJoinMeeting.isClickable = false
                }

                else -> {
                    btnJoinMeeting.background.setColorFilter(
                        itemView.context.resources.getColor(R.color.green),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    btnJoinMeeting.isClickable = true
                    // The lambda captures this row's data, so a tap passes the item that was bound
                    // last to the callback.
                    btnJoinMeeting.setOnClickListener {
                        onItemClickListener.invoke(data)
                    }
                }
            }
        }
    }
}
