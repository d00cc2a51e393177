/*
 * Shows each inventory request as one list row. onCreateViewHolder inflates the row layout, and
 * ViewHolder looks up the row's four views once. onBindViewHolder then fills those views from the
 * list entry at the given position. The rows read from the list passed to the constructor, and
 * getItemCount reports its size.
 */
package com.quamevan.organisatiom.activity.teacherapp.inventory_request.migration_to_kotlin.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.inventory_request.migration_to_kotlin.model.InventoryRequestList

class InventoryRequestRvAdapter(private val inventoryRequestList: ArrayList<InventoryRequestList>) :
    RecyclerView.Adapter<InventoryRequestRvAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.inventory_request_rv_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val list = inventoryRequestList[position]

        holder.title.text = list.header
        holder.description.text = list.message

        // Only a status of exactly "0" counts as pending. Any other value, such as "1" or an empty
        // string, gets the acknowledged label and colour.
        if (list.status.equals("0", true)) {
            holder.status.text = holder.itemView.context.getString(R.string.status_pending)
            holder.request_color.setBackgroundColor(Color.parseColor("#FFDA57"))
        } else {
            holder.status.text = holder.itemView.context.getString(R.string.status_acknowledge)
            holder.request_color.setBackgroundColor(Color.parseColor("#5790FF"))
        }
    }

    override fun getItemCount(): Int {
        return inventoryRequestList.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * These lookups run once per holder, so binding a recycled row only sets its text and
         * colour.
         */
        val request_color: View = itemView.findViewById(R.id.request_color)
        val title: TextView = itemView.findViewById(R.id.title)
        val description: TextView = itemView.findViewById(R.id.description)
        val status: TextView = itemView.findViewById(R.id.status)
    }
}
