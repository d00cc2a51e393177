/*
 * Lists classes with their class name, section and start date, taken from a list fixed at
 * construction. Each row is inflated through data binding in onCreateViewHolder, and bind fills
 * that row's views from a DataXX record.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActiveClassItemBinding
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.DataXX

class ActiveClassRvAdapter(private val meetingList: List<DataXX>) :
    RecyclerView.Adapter<ActiveClassRvAdapter.ViewHolder>() {
    /**
     * This is overwritten by every onCreateViewHolder call, so once several rows exist it refers
     * only to the newest one.
     */
    lateinit var binding: ActiveClassItemBinding

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: DataXX) {
            val className = "Class: ${data.class_2}"
            val section = "Section: ${data.section_name}"
            // Bind to this holder's own views, not the most recently inflated item
            val itemBinding = DataBindingUtil.getBinding<ActiveClassItemBinding>(itemView)!!
            itemBinding.classTv.text = className
            itemBinding.sectionTv.text = section
            itemBinding.date.text = data.started_date
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding =
            ActiveClassItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding.root)
    }

    /**
     * The list comes from the constructor and no method here replaces it, so the row count never
     * changes after creation.
     */
    override fun getItemCount(): Int = meetingList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(meetingList[position])
    }
}
