/*
 * Shows a ticket's status history, one row per SupportTicketStatus with the status name and its
 * added_date. Unlike the assignee and remarks adapters, this one does not pass the date through
 * Util.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.model.SupportTicketStatus

class SupportTicketStatusRvAdapter(private val ticketStatusList:ArrayList<SupportTicketStatus>) :RecyclerView.Adapter<SupportTicketStatusRvAdapter.ViewHolder>() {



    class ViewHolder(view: View) :RecyclerView.ViewHolder(view){
        val status_name=itemView.findViewById<TextView>(R.id.status_name)
        val status_date=itemView.findViewById<TextView>(R.id.status_date)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.support_ticket_status_list_rv_item,parent,false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ticket_status=ticketStatusList[position]
        holder.status_name.text=ticket_status.status
        // added_date is shown as stored, so the row displays whatever format the model holds.
        holder.status_date.text=ticket_status.added_date
    }

    /**
     * The list is read on every call, so added items appear only after the caller notifies the
     * adapter.
     */
    override fun getItemCount(): Int {
      return ticketStatusList.size
    }


}
