/*
 * Shows each support ticket as one RecyclerView row and opens the ticket detail screen when a row
 * is tapped. onCreateViewHolder inflates a row, and ViewHolder looks up its four text views once;
 * onBindViewHolder then fills them from the ticket at that position. getItemCount and
 * onBindViewHolder both read the list passed to the constructor, so that list sets the row count
 * and the row content.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.adapter

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.model.Ticket
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.activity.SupportTicketDetailActivity

import java.util.ArrayList

class TicketListRecyclerViewAdapter(private val ticketList: ArrayList<Ticket>) :
    RecyclerView.Adapter<TicketListRecyclerViewAdapter.ViewHolder>() {

    /**
     * Finds the four views once per inflated row, so binding a recycled row only sets text and
     * does no view lookups.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
    {
        val status: TextView
        val ticket_title: TextView
        val problemType: TextView
        val date: TextView
        init {
            status=itemView.findViewById(R.id.status)
            ticket_title=itemView.findViewById(R.id.ticket_title)
            problemType=itemView.findViewById(R.id.problemType)
            date=itemView.findViewById(R.id.date)
        }
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.support_ticket_list_rv_item, parent, false)
        return ViewHolder(view)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ticket = ticketList[position]
        holder.ticket_title.setText(ticket.title)
        // The text is set before the colour is parsed, so a ticket with a valid status name but a
        // colour string that Color.parseColor rejects still ends up showing "Status: None".
        try {
            holder.status.text = "Status: ${ticket.status.name}"
            holder.status.setTextColor(Color.parseColor(ticket.status.color))
        }catch (e:Exception){
            holder.status.text = "Status: None"
        }

        holder.problemType.setText(ticket.problem_type)

        var date = Util().extractDateFromTime(ticket.added_date)
        holder.date.setText(date)

        // The listener is set again on every bind because holders are recycled, and the lambda
        // captures this ticket. Tapping the row sends that ticket's id as the TICKET_ID extra.
        holder.itemView.setOnClickListener {
            val intent = Intent(holder.itemView.context, SupportTicketDetailActivity::class.java)
            intent.putExtra(SupportTicketDetailActivity.TICKET_ID,ticket.id)
            holder.itemView.context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return ticketList.size
    }
}
