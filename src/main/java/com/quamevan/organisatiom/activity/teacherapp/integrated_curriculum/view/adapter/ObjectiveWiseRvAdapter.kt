/*
 * Lists students with a status badge showing how many of their objectives have marks, and reports
 * taps back to the caller by position. onBindViewHolder passes the student and the row's parity to
 * ViewHolder.bindView, then sets the click listener. bindView fills in the name, roll number and
 * photo. It then counts the objectives with non-empty marks to choose the badge text and colors.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.ObjectiveStudent

class ObjectiveWiseRvAdapter (val dataList: List<ObjectiveStudent>, val onItemClickListener: (position: Int) -> Unit) :
    RecyclerView.Adapter<ObjectiveWiseRvAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.ic_objective_item_layout,
            parent,
            false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(dataList[position], position % 2 == 0)

        holder.itemView.setOnClickListener {
            // The callback receives the position captured when the row was bound.
            onItemClickListener(position)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context

        private val parentLayout: RelativeLayout = itemView.findViewById(R.id.rl_parent)
        private val image: ImageView = itemView.findViewById(R.id.image)
        private val name: TextView = itemView.findViewById(R.id.name)
        private val rollNo: TextView = itemView.findViewById(R.id.rollNo)
        private val status: TextView = itemView.findViewById(R.id.status)


        fun bindView(data: ObjectiveStudent, isBlueBG: Boolean) {
            parentLayout.setBackgroundColor(
                if(isBlueBG) ContextCompat.getColor(context, R.color.colorPrimary)
                else ContextCompat.getColor(context, R.color.white)
            )

            name.text = data.studentName
            // A null roll number shows as an empty string after the label.
            rollNo.text = "Roll No.: ${data.classRollNo ?: ""}"
            val totalObjectivesCount = data.objectiveStudentDTO.size
            Glide.with(context)
                .load(data.image)
                .placeholder(R.mipmap.person_placeholder)
                .into(image)

            // Marks that are null or empty count as unmarked.
            val markedObjectiveCount = data.objectiveStudentDTO.filter { !it.marks.isNullOrEmpty() }.size

            // With 3 objectives, 0 marked shows "Not Marked", 1 or 2 shows "Partially Marked" and
            // 3 shows "Marked". A student with no objectives has both counts at 0 and gets "Not
            // Marked" from this first branch.
            if(markedObjectiveCount == 0){
                status.text = "Not Marked"
                status.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.divider))
                status.setTextColor(ContextCompat.getColor(context, R.color.black))

            } else if (markedObjectiveCount in 1 until totalObjectivesCount) {
                status.text = "Partially Marked"
                status.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.bright_yellow))
                status.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else if (markedObjectiveCount == totalObjectivesCount) {
                status.text = "Marked"
                status.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.complete_green))
                status.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
        }
    }
}
