/*
 * Tells RecyclerView's DiffUtil how two TransactionHistory lists differ, so an adapter can apply
 * only the changed item updates. Items are matched by id, and a matched item counts as changed
 * only when equals reports a difference.
 */
package com.quamevan.organisatiom.activity.teacherapp.eatery.helper

import androidx.recyclerview.widget.DiffUtil

import com.quamevan.organisatiom.activity.teacherapp.eatery.data.model.TransactionHistory

class TransactionDiffCallback(
    private val oldList: List<TransactionHistory>,
    private val newList: List<TransactionHistory>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size
    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        return oldList[oldPosition].id == newList[newPosition].id
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        return oldList[oldPosition] == newList[newPosition]
    }
}
