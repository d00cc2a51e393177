/*
 * Shows class routine entries in a RecyclerView and lets the user select at most one row.
 * setRoutineList swaps in a new list through a DiffUtil pass. onBindViewHolder gives each row its
 * Data and whether its index equals selectedPosition. A tap in the view holder toggles
 * selectedPosition, redraws the affected rows and calls setSelection, which passes the chosen Data
 * and index, or two nulls, to onItemSelected. Rows that cover several classes open a dialog
 * listing each class and section.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.ClassRoutineDiffCallback
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.Classes
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.Data

class RoutineAdapter(
    private val onItemSelected: (Data?, Int?) -> Unit
) : RecyclerView.Adapter<RoutineAdapter.ActiveClassViewHolder>() {

    /**
     * Starts empty, so the first setRoutineList diff reports every new entry as inserted.
     */
    private var routineList: List<Data> = emptyList()

    /**
     * -1 means no row is selected; it equals RecyclerView.NO_POSITION, the value setSelection
     * checks for.
     */
    private var selectedPosition: Int = -1

    fun setRoutineList(routineList: List<Data>) {
        val diffResult = DiffUtil.calculateDiff(ClassRoutineDiffCallback(this.routineList, routineList))
        // Assigned before dispatching, so rows rebound by the dispatched updates read the new
        // list.
        this.routineList = routineList
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActiveClassViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.active_class_routine_item, parent, false)

        return ActiveClassViewHolder(view)
    }

    override fun getItemCount(): Int {
        return routineList.size
    }

    override fun onBindViewHolder(holder: ActiveClassViewHolder, position: Int) {
        holder.bind(routineList[position], position == selectedPosition)

    }

    /**
     * Stores the index and calls the callback before redrawing that row; NO_POSITION makes the
     * callback receive (null, null).
     */
    fun setSelection(position: Int) {
        selectedPosition = position
        if (position != RecyclerView.NO_POSITION) {
            onItemSelected(routineList[selectedPosition], selectedPosition)
        } else {
            onItemSelected(null, null)
        }
        notifyItemChanged(selectedPosition)
    }


    inner class ActiveClassViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val subjectTv: TextView = itemView.findViewById(R.id.subjectTv)
        private val classTv: TextView = itemView.findViewById(R.id.classTv)
        private val timeTv: TextView = itemView.findViewById(R.id.timeTv)
        private val multipleTv: TextView = itemView.findViewById(R.id.multipleTv)
        private val nowTv: TextView = itemView.findViewById<TextView>(R.id.routineTv).apply {
            visibility = View.GONE
        }
        private val checkMarkIv: ImageView = itemView.findViewById(R.id.checkMarkIv)

        fun bind(data: Data, isSelected: Boolean) = with(data) {
            val classes = this.classes
            val subject = this.subject
            subjectTv.text = this.subject
            timeTv.text = "Time: ${this.time}"
            classTv.text = "Class: ${this.displayName}"

            itemView.isSelected = isSelected
            checkMarkIv.visibility = if (isSelected) View.VISIBLE else View.GONE


            // When a row has more than one class, the tappable multipleTv replaces the single
            // class label.
            classTv.visibility = if (classes.size > 1) View.GONE else View.VISIBLE
            multipleTv.visibility = if (classes.size > 1) View.VISIBLE else View.GONE

            // start and end are the first two pieces split on '-'; a time with no '-' gives one
            // piece, and the destructuring throws.
            val (start, end) = this.time.split("-")
            nowTv.visibility = if (Util.isTimeActive(start, end)) View.VISIBLE else View.GONE

            // Tapping the selected item clears the selection, otherwise selects this item
            itemView.setOnClickListener {
                // Example: with row 2 selected, tapping row 2 sets -1 and redraws row 2 without
                // its check mark, while tapping row 4 redraws rows 2 and 4; setSelection then
                // passes the result to the callback, as (null, null) for -1.
                val previous = selectedPosition
                selectedPosition = if (selectedPosition == absoluteAdapterPosition) -1
                else absoluteAdapterPosition
                notifyItemChanged(previous)
                notifyItemChanged(selectedPosition)
                setSelection(selectedPosition)
            }

            multipleTv.setOnClickListener {
                displayClassesDialog(subject, classes)
            }

        }

        private fun displayClassesDialog(subject: String, classes: List<Classes>) {
            // Each class becomes one dialog line made of its class_2 and section, joined by a
            // space.
            val classList = classes.map { "${it.class_2} ${it.section}" }
            val dialogBuilder = AlertDialog.Builder(itemView.context)
                .setTitle(subject).setMessage("List of all Class Sections:")

            val listView = ListView(itemView.context).apply {
                adapter = ArrayAdapter(
                    itemView.context, android.R.layout.simple_list_item_1, classList
                )
            }

            dialogBuilder.setView(listView)
            dialogBuilder.show()

        }
    }

}
