/*
 * Shows each GradeObtain as one RecyclerView row, writing its grade and total_student into two
 * labels. RecyclerView reads the row count from getItemCount, builds holders by inflating
 * result_dialog_rv_item, then binds each row by position.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.models.GradeObtain

class ResultDialogRvAdapter(
    private val gradeObtains: ArrayList<GradeObtain>
) : RecyclerView.Adapter<ResultDialogRvAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val gradeName: TextView = view.findViewById<TextView>(R.id.grade_name)
        /**
         * itemView is the same view passed in, so both lookups search one inflated row.
         */
        val totalStudent: TextView = itemView.findViewById<TextView>(R.id.total_student)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.result_dialog_rv_item, parent, false)
        return  ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = gradeObtains[position]
        // For grade "5" this shows "Grade: 5".
        holder.gradeName.text = "Grade: ${currentItem.grade}"
        holder.totalStudent.text = "Total Student: ${currentItem.total_student}"
    }

    override fun getItemCount(): Int {
        return gradeObtains.size
    }
}
