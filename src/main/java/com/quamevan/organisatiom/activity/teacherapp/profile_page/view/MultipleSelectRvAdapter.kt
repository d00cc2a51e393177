/*
 * Shows each Option as a checkbox and keeps its selected flag in step with the box. Every change
 * is reported to onItemSelected. Holders are reused, so bind resets the listener before it sets
 * the check state. Binding an option that is already selected also calls onItemSelected, so the
 * callback can fire again whenever that row is rebound.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.Option

class MultipleSelectRvAdapter(
    private val options: ArrayList<Option>,
    val onItemSelected: (Option) -> Unit
) :
    RecyclerView.Adapter<MultipleSelectRvAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val item: CheckBox = itemView.findViewById(R.id.check_box)

        fun bind(option: Option) {
            item.text = option.label
            // Clearing the old listener first stops the isChecked writes below from firing a
            // listener left over from a recycled row's previous option, which would change that
            // option's flag.
            item.setOnCheckedChangeListener(null)
            // selected is nullable, and null counts as unchecked.
            if (option.selected == true) {
                item.isChecked = true
                // This runs on every bind of a selected row, including rebinds after scrolling, so
                // the receiver must handle repeats.
                onItemSelected.invoke(option)
            } else {
                item.isChecked = false
            }

            // Both branches store the new state in the shared Option before the callback runs, so
            // the receiver can read option.selected to tell a check from an uncheck.
            item.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    option.selected = true
                    onItemSelected.invoke(option)
                } else {
                    option.selected = false
                    onItemSelected.invoke(option)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.multiple_select_rv_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: MultipleSelectRvAdapter.ViewHolder, position: Int) {
        val option = options.get(position)
        holder.bind(option)
    }

}
