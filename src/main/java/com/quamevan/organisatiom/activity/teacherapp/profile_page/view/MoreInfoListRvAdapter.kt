/*
 * Shows a list of label and value pairs in a RecyclerView, one row per CategoryData. Each row is
 * inflated from more_info_list_rv_layout, and its holder keeps the two TextViews. onBindViewHolder
 * looks up the item at the row's position and passes it to bind. The count and the rows are read
 * from the list that was passed in.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.CategoryData

class MoreInfoListRvAdapter(private val categoryData: ArrayList<CategoryData>) :
    RecyclerView.Adapter<MoreInfoListRvAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * These lookups run once per holder rather than on every bind.
         */
        private val key: TextView = itemView.findViewById(R.id.key)
        private val value: TextView = itemView.findViewById(R.id.value)

        fun bind(category: CategoryData) {
            key.text = category.label
            value.text = category.display_value
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent is passed so layout params apply, while attachToRoot stays false because
        // RecyclerView adds the view itself.
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.more_info_list_rv_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return categoryData.size
    }

    override fun onBindViewHolder(holder: MoreInfoListRvAdapter.ViewHolder, position: Int) {
        // position is between 0 and getItemCount minus one, so get stays in range.
        val category = categoryData.get(position)
        holder.bind(category)
    }
}
