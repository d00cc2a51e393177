/*
 * Lists Remark names in a RecyclerView and reports a tapped row's key and name to the listener
 * given at construction. Rows inflate attendance_remarks_item, and onBindViewHolder hands each
 * Remark to its holder's bind.
 */
package com.quamevan.organisatiom.activity.teacherapp.attendance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.attendance.model.Remark

class RemarksRvAdapter(
    val remarks: List<Remark>, val itemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RemarksRvAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.attendance_remarks_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return remarks.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = remarks[position]
        holder.bind(item)
    }

    /**
     * Declared inner so each holder can reach the adapter's itemClickListener.
     */
    inner class ViewHolder(itemView : View):RecyclerView.ViewHolder(itemView){
        private val titleTv: TextView = itemView.findViewById<TextView>(R.id.remarkTV)

        fun bind(remark: Remark) {
            titleTv.text = remark.name
            // The listener is set again on every bind, so a recycled row reports the Remark now
            // bound to it, not an earlier one.
            itemView.setOnClickListener{
                itemClickListener.onItemClick(remark.key,remark.name)
            }
        }
    }
}
