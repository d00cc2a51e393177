/*
 * Lists ticket remarks, each showing the author, the date, the remark text and a horizontal nested
 * RecyclerView of attachment images. Every bind gives the nested list a new MultipleImageRvAdapter
 * built over that remark's attachments, so a recycled row shows only the current remark's images.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.EqualSpacingDecoration
import com.quamevan.organisatiom.activity.teacherapp.support_ticket.model.SupportTicketRemark

class SupportTicketRemarksRvAdapter(private val supportTicketRemarkList :ArrayList<SupportTicketRemark>):RecyclerView.Adapter<SupportTicketRemarksRvAdapter.ViewHolder>() {

    class ViewHolder(view: View):RecyclerView.ViewHolder(view) {
        val remarks_by = itemView.findViewById<TextView>(R.id.remarks_by)
        val date = itemView.findViewById<TextView>(R.id.date)
        val remark = itemView.findViewById<TextView>(R.id.remark)

        val remarks_image_rv = itemView.findViewById<RecyclerView>(R.id.remarks_image_rv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.support_ticket_remarks_list_rv_item,parent,false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val remark_obj = supportTicketRemarkList[position]

        holder.remarks_by.text=remark_obj.user_full_name
        holder.date.text=Util().extractDateFromTime(remark_obj.added_date)
        holder.remark.text=remark_obj.remarks

        // The nested list scrolls sideways and is not reversed.
        holder.remarks_image_rv.layoutManager = LinearLayoutManager(
            holder.itemView.context,
            RecyclerView.HORIZONTAL,
            false
        )
        // The decoration is added only once, since a recycled RecyclerView keeps its decorations.
        if (holder.remarks_image_rv.itemDecorationCount == 0)
            holder.remarks_image_rv.addItemDecoration(EqualSpacingDecoration(16, RecyclerView.HORIZONTAL))
        // Fixed size tells the nested list that adapter changes will not resize the RecyclerView
        // itself, so it can skip a layout pass.
        holder.remarks_image_rv.setHasFixedSize(true)

        // The cast requires attachments to be an ArrayList at run time; any other list type throws
        // ClassCastException here.
        val rvAdapter=MultipleImageRvAdapter(remark_obj.attachments as ArrayList<String>)
        holder.remarks_image_rv.adapter = rvAdapter;



    }

    override fun getItemCount(): Int {
       return supportTicketRemarkList.size
    }
}
