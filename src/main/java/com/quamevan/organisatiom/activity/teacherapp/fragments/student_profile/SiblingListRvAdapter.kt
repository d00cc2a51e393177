/*
 * Supplies a RecyclerView with rows inflated from the sibling list item layout. The count is fixed
 * and binding leaves each row with the layout's own content.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.student_profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.organisatiom.activity.teacherapp.R

class SiblingListRvAdapter():RecyclerView.Adapter<SiblingListRvAdapter.ViewHolder>() {

    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false gives the row its layout params, while leaving
        // the attaching to the RecyclerView.
        val view =LayoutInflater.from(parent.context).inflate(R.layout.sibling_list_rv_item,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The count is ten whatever data exists.
        return 10
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    }

}
