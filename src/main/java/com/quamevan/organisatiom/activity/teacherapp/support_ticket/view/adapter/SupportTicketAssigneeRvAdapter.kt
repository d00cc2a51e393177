/*
 * Binds each SupportTicketAssignee to a row showing who the ticket was assigned to, who assigned
 * it, and the date it was added. The date text comes from Util.extractDateFromTime applied to
 * added_date.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.model.SupportTicketAssignee

class SupportTicketAssigneeRvAdapter(private val assigneeList :ArrayList<SupportTicketAssignee>):RecyclerView.Adapter<SupportTicketAssigneeRvAdapter.ViewHolder>() {


    /**
     * Each holder looks up its views once, so a bind only sets text.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val assigned_to = itemView.findViewById<TextView>(R.id.assigned_to)
        val assigned_by = itemView.findViewById<TextView>(R.id.assigned_by)
        val assigned_date = itemView.findViewById<TextView>(R.id.assigned_date)
   }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
       return  ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.support_ticket_assignee_list_rv_item,parent,false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val assignee = assigneeList[position]

        // The padding spaces are part of the displayed text itself, not layout margins.
        holder.assigned_to.text=" ${assignee.assigned_to_name} "
        holder.assigned_by.text=" ${assignee.assigned_by}"
        // A new Util instance is created on every bind just to call extractDateFromTime on
        // added_date.
        holder.assigned_date.text=Util().extractDateFromTime(assignee.added_date)


    }

    override fun getItemCount(): Int {
       return assigneeList.size
    }
}
