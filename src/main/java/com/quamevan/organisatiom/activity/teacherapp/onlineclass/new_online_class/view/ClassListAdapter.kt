/*
 * Shows the classes chosen so far. Each row gives the class or group, the section and the subject,
 * and has a clear button that passes the row's record to onItemRemove. addClass takes the complete
 * new list, diffs it against the current one with AddedClassDiffCallback and dispatches only the
 * changed rows. getSelectedClasses returns that same current list. The adapter never removes a row
 * itself, so the caller must push the reduced list back through addClass.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.AddedClassDiffCallback
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.AddedClassDto

class ClassListAdapter(
    private val hideCLearButton: Boolean,
    val onItemRemove: (AddedClassDto) -> Unit
) :
    RecyclerView.Adapter<ClassListAdapter.ActiveClassViewHolder>() {
    private var addedClassList = listOf<AddedClassDto>()

    /**
     * The diff is computed against the old list before the field is replaced; reversing these
     * steps would compare the new list with itself and dispatch no updates.
     */
    fun addClass(addedClassList: List<AddedClassDto>) {
        val result =
            DiffUtil.calculateDiff(AddedClassDiffCallback(this.addedClassList, addedClassList))
        this.addedClassList = addedClassList
        result.dispatchUpdatesTo(this)
    }

    inner class ActiveClassViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val classTv: TextView = itemView.findViewById(R.id.classTv)
        private val sectionTv: TextView = itemView.findViewById(R.id.sectionTv)
        private val subjectTv: TextView = itemView.findViewById(R.id.subjectTv)
        private val clearBtnIv: ImageView = itemView.findViewById(R.id.closeButton)

        fun bind(data: AddedClassDto) {
            val className = "Class: ${data.className}"
            val groupName = "Group: ${data.groupName}"
            val section = "Section: ${data.sectionName}"
            val subject = "Subject: ${data.subjectName}"

            // Group-wise records show the group name in place of the class name and also hide the
            // section row.
            classTv.text = if (data.isGroupWise) groupName else className
            sectionTv.text = section
            subjectTv.text = subject

            sectionTv.visibility = if (data.isGroupWise) View.GONE else View.VISIBLE
            subjectTv.visibility =
                if (data.subjectName.isNullOrEmpty()) View.GONE else View.VISIBLE
            // INVISIBLE keeps the button's space, so the row layout stays the same whether or not
            // clearing is allowed.
            clearBtnIv.visibility = if (hideCLearButton) View.INVISIBLE else View.VISIBLE
            clearBtnIv.setOnClickListener { onItemRemove(data) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActiveClassViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.added_class_item, parent, false).apply {
                // Every row view is created in the selected state, and bind never changes it.
                isSelected = true
            }
        return ActiveClassViewHolder(view)
    }

    override fun getItemCount(): Int = addedClassList.size

    override fun onBindViewHolder(holder: ActiveClassViewHolder, position: Int) {
        holder.bind(addedClassList[position])
    }

    /**
     * Returns the list last passed to addClass, or an empty list before the first call.
     */
    fun getSelectedClasses(): List<AddedClassDto> {
        return addedClassList
    }
}
