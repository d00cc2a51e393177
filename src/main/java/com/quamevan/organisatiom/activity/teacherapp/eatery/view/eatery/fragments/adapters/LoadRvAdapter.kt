/*
 * Shows LoadHistory records in a RecyclerView and reports the tapped record to the caller. Data
 * enters only through setLoadList, which diffs the new list against the held one with
 * LoadDiffCallback, stores it, then dispatches the change events that make rows bind from the
 * stored list.
 */
package com.quamevan.organisatiom.activity.teacherapp.eatery.view.eatery.fragments.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.eatery.data.model.LoadHistory
import com.quamevan.organisatiom.activity.teacherapp.eatery.helper.LoadDiffCallback
import com.quamevan.organisatiom.activity.teacherapp.helper.Util

class LoadRvAdapter(
    val onItemSelected: (LoadHistory) -> Unit
) : RecyclerView.Adapter<LoadRvAdapter.ViewHolder>() {

    /**
     * Starts empty, so the first setLoadList call dispatches every new item as an insertion.
     */
    private var loadList : List<LoadHistory> = emptyList()

    fun setLoadList(loadList: List<LoadHistory>) {
        val oldList = this.loadList
        val loadDiffCallback = LoadDiffCallback(oldList, loadList)
        val loadDiffResult = DiffUtil.calculateDiff(loadDiffCallback)
        // Swapped after the diff is computed from the old list but before dispatch, because the
        // dispatched notify calls rebind rows by reading loadList.
        this.loadList = loadList
        loadDiffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.eatery_load_rv_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(loadList[position])
    }

    override fun getItemCount(): Int {
        return loadList.size
    }

    inner class ViewHolder(view : View) : RecyclerView.ViewHolder(view) {
        private val tvVendor: TextView = itemView.findViewById(R.id.tv_vendor)
        private val tvAddedDate: TextView = itemView.findViewById(R.id.tv_added_date)
        private val tvAmount: TextView = itemView.findViewById(R.id.tv_total_amt)

        fun bind(loadHistory: LoadHistory) {
            tvVendor.text = loadHistory.label
            tvAddedDate.text = Util().formatDateForDisplay(loadHistory.addedDate)?:""
            tvAmount.text = loadHistory.amount

            // Only the exact lowercase string "return" turns the amount red; every other type
            // value shows green.
            if (loadHistory.type == "return"){
                tvAmount.setTextColor(itemView.context.getColor(R.color.absent_red))
            }else {
                tvAmount.setTextColor(itemView.context.getColor(R.color.green))
            }

            // Set on every bind because recycled holders show other rows; each call replaces the
            // previous listener, so a tap reports the row currently shown.
            itemView.setOnClickListener {
                onItemSelected(loadHistory)
            }
        }
    }

}
