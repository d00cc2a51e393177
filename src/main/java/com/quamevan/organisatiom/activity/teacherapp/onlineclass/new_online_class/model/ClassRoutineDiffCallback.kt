/*
 * Lets DiffUtil compare two routine lists for a RecyclerView adapter: periods are matched by
 * subject and time, and matched periods then have all their fields compared to decide whether the
 * row must be redrawn.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model

import androidx.recyclerview.widget.DiffUtil

/**
 * A period is the same item when subject and time match.
 */
class ClassRoutineDiffCallback(
    private val oldList: List<Data>,
    private val newList: List<Data>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].subject == newList[newItemPosition].subject &&
                oldList[oldItemPosition].time == newList[newItemPosition].time

    /**
     * Data is a data class, so this compares every field, its classes list included.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
