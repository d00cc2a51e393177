/*
 * Tells DiffUtil how two LoadHistory snapshots differ: rows match by id, and a matched row counts
 * as changed when LoadHistory's equals returns false.
 */
package com.quamevan.organisatiom.activity.teacherapp.eatery.helper

import androidx.recyclerview.widget.DiffUtil
import com.quamevan.organisatiom.activity.teacherapp.eatery.data.model.LoadHistory

class LoadDiffCallback(
    private val oldList: List<LoadHistory>,
    private val newList: List<LoadHistory>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Example: old and new items share id but have different amounts. areItemsTheSame is true
        // and this is false, so DiffUtil reports a change instead of a remove plus insert.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
