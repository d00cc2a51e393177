/*
 * Lists TransactionHistory records in a RecyclerView and passes the tapped record's id to the
 * caller. New data arrives only through setTransactionList, which diffs it against the current
 * list with TransactionDiffCallback, stores it, then dispatches the change events that cause rows
 * to be rebound from the stored list.
 */
package com.quamevan.organisatiom.activity.teacherapp.eatery.view.eatery.fragments.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.eatery.data.model.TransactionHistory
import com.quamevan.organisatiom.activity.teacherapp.eatery.helper.TransactionDiffCallback
import com.quamevan.organisatiom.activity.teacherapp.helper.Util

class TransactionRvAdapter(
    val onItemSelected: (String) -> Unit
) : RecyclerView.Adapter<TransactionRvAdapter.ViewHolder>() {
    private var transactionList : List<TransactionHistory> = emptyList()

    fun setTransactionList(transactionList: List<TransactionHistory>) {
        val oldList = this.transactionList
        val transactionDiffCallback = TransactionDiffCallback(oldList, transactionList)
        val transactionDiffResult = DiffUtil.calculateDiff(transactionDiffCallback)
        // Stored before dispatching so that rows rebound by the dispatched updates read the new
        // list, not the old one.
        this.transactionList = transactionList
        transactionDiffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.eatery_transaction_rv_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val transactionHistory = transactionList[position]
        holder.bind(transactionHistory)
    }

    override fun getItemCount(): Int {
        return transactionList.size
    }

    inner class ViewHolder(view : View) : RecyclerView.ViewHolder(view){
        private val tvVendor: TextView = itemView.findViewById(R.id.tv_vendor)
        private val tvAddedDate: TextView = itemView.findViewById(R.id.tv_added_date)
        private val tvTotalAmt: TextView = itemView.findViewById(R.id.tv_total_amt)

        fun bind(transactionHistory: TransactionHistory) {
            // Joins both names with " | ", so vendorName "Juice Bar" and stallName "Stall 2" show
            // as "Juice Bar | Stall 2".
            tvVendor.text = "${transactionHistory.vendorName} | ${transactionHistory.stallName}"
            tvAddedDate.text = Util().formatDateForDisplay(transactionHistory.addedDate)?: ""
            // Only a complimentary value of exactly "1" replaces the amount with the complimentary
            // label in green; any other value shows totalAmount in red.
            if (transactionHistory.complimentary == "1"){
                tvTotalAmt.text = itemView.context.getString(R.string.complimentary)
                tvTotalAmt.setTextColor(itemView.context.getColor(R.color.green))
            }else{
                tvTotalAmt.text = transactionHistory.totalAmount
                tvTotalAmt.setTextColor(itemView.context.getColor(R.color.absent_red))
            }

            // Rebound holders get a fresh listener, so the id sent is always that of the row now
            // displayed.
            itemView.setOnClickListener {
                onItemSelected(transactionHistory.id)
            }
        }
    }
}
