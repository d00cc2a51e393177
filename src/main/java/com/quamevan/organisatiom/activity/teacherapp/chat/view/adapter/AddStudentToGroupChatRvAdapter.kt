/*
 * Lists students with an optional checkbox for choosing members of a group chat, and filters them
 * by name. setStudentListData fills the full list and resets the shown list to a copy of it.
 * getFilter narrows the shown list with a case-insensitive name search and swaps the result in
 * through publishResults. Ticking a box, either directly or by tapping the row, writes isSelected
 * on the StudentData object and notifies OnSelectBoxCheckChangedListener. Because both lists hold
 * the same objects, selections survive filtering.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.chat.data.StudentData

class AddStudentToGroupChatRvAdapter(private val classSection: String,
                                     private val listener: OnSelectBoxCheckChangedListener,
                                     private val showCheckBox: Boolean) : RecyclerView.Adapter<AddStudentToGroupChatRvAdapter.ViewHolder>(),
    Filterable {

    /**
     * The full, unfiltered list; the filter always searches this one.
     */
    private var students = ArrayList<StudentData>()
    /**
     * The rows actually shown and counted by getItemCount; setStudentListData and publishResults
     * replace this list rather than modify it.
     */
    var filteredStudents: MutableList<StudentData> = ArrayList()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val selectBox: CheckBox = view.findViewById(R.id.select_check_box)
        val image: ImageView = view.findViewById(R.id.image)
        val name: TextView = view.findViewById(R.id.name)
        val classSection: TextView = view.findViewById(R.id.class_section)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.student_list_check_box_rv_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return filteredStudents.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = filteredStudents[position]
        holder.name.text = data.name
        // Every row shows the same class and section that was passed to the constructor.
        holder.classSection.text = classSection
        Glide.with(holder.itemView.context)
            .load(data.image)
            .placeholder(R.mipmap.person_placeholder)
            .into(holder.image)


        // With showCheckBox false the box is hidden, but a row tap still toggles it, so isSelected
        // changes and the listener is still called.
        if (showCheckBox) {
            holder.selectBox.visibility = View.VISIBLE
        } else {
            holder.selectBox.visibility = View.GONE
        }
        // Set the checkbox state
        holder.selectBox.setOnCheckedChangeListener(null) // Clear any existing listener
        // Clearing the listener first stops this assignment from firing a listener left by another
        // row when the holder is recycled.
        holder.selectBox.isChecked = data.isSelected

        // Handle the checkbox selection change
        holder.selectBox.setOnCheckedChangeListener { _, isChecked ->
            data.isSelected = isChecked
            // This is called only when the checked state actually changes; setting the same value
            // again does not fire it.
            listener.onSelectBoxCheckChanged(isChecked, data)
        }

        holder.itemView.setOnClickListener {
            // Toggling the box fires the checked-change listener above, which notifies the
            // listener once for the row tap.
            holder.selectBox.isChecked = !holder.selectBox.isChecked
        }
    }

    /**
     * Copies the given items into students, so later changes to the caller's list don't affect the
     * adapter, and drops any active filter.
     */
    fun setStudentListData(newStudents: ArrayList<StudentData>) {
        students.clear()
        students.addAll(newStudents)
        filteredStudents = ArrayList(students)
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // A null constraint becomes an empty query; the text is lowercased and trimmed, so
                // "  Ann " searches for "ann" and matches a name such as Joanna.
                val query = constraint?.toString()?.lowercase()?.trim()?.toString() ?: ""
                // An empty query returns the full list itself, which publishResults then copies.
                val filteredList = if (query.isEmpty()) {
                    students
                } else {
                    students.filter { student ->
                        student.name.lowercase().contains(query)
                    }
                }
                val results = FilterResults()
                results.values = filteredList
                return results
            }

            /**
             * Runs on the main thread after performFiltering; a result that isn't a List yields an
             * empty list and no rows.
             */
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                filteredStudents = if (results?.values is List<*>) {
                    ArrayList(results.values as List<StudentData>)
                } else {
                    ArrayList()
                }
                notifyDataSetChanged()
            }
        }
    }
}
