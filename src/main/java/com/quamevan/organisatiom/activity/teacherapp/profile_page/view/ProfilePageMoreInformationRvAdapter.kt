/*
 * Shows a list of categories in which each row is a tappable header that expands or collapses a
 * nested list of that category's entries. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder hands the category and its position to ViewHolder.bind. bind sets the starting
 * expanded state, wires the toggle and builds a nested adapter from the category's data. The
 * expanded state lives only in a local captured by the click listener, so it resets on every
 * rebind.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.Category
import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.CategoryData

class ProfilePageMoreInformationRvAdapter(private val categories: ArrayList<Category>) :
    RecyclerView.Adapter<ProfilePageMoreInformationRvAdapter.ViewHolder>() {

    /**
     * Shared by all holders, so each bind overwrites it and it only refers to the most recently
     * bound row's nested adapter.
     */
    private lateinit var adapter: MoreInfoListRvAdapter

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val expandLayout: RelativeLayout = itemView.findViewById(R.id.more_info_layout)
        private val title: TextView = itemView.findViewById(R.id.more_info_title)
        private val arrow: ImageView = itemView.findViewById(R.id.open_close_full_layout)
        private val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)

        fun bind(category: Category, position: Int) {
            title.text = category.name
            // A local captured by the listener, so a recycled row falls back to the position-based
            // default instead of keeping the user's choice.
            var isExpand = false

            // Only the first row starts expanded. Every other row starts collapsed, with its list
            // hidden and its arrow pointing right.
            if(position == 0){
                isExpand = true
                recyclerView.visibility = View.VISIBLE
                arrow.setImageResource(R.drawable.ic_arrow_down)
            } else {
                recyclerView.visibility = View.GONE
                arrow.setImageResource(R.drawable.ic_arrow_right)
            }

            expandLayout.setOnClickListener {
                // Each tap flips the flag and swaps visibility and arrow together, keeping them
                // consistent.
                if (isExpand) {
                    isExpand = false
                    recyclerView.visibility = View.GONE
                    arrow.setImageResource(R.drawable.ic_arrow_right)

                } else {
                    isExpand = true
                    recyclerView.visibility = View.VISIBLE
                    arrow.setImageResource(R.drawable.ic_arrow_down)

                }
            }

            // Entries with an empty display_value are dropped: three entries with one empty give a
            // nested list of two.
            val teacherSubCategoryList = ArrayList<CategoryData>()
            for(model in category.data){
                if( model.display_value.isNotEmpty()){
                    teacherSubCategoryList.add(model)
                }
            }

            // A new nested adapter and layout manager are created on every bind.
            adapter = MoreInfoListRvAdapter(teacherSubCategoryList)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view=
            LayoutInflater.from(parent.context).inflate(R.layout.profile_page_more_info_rv_item_layout,
                parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(categories[position], position)
    }
}
