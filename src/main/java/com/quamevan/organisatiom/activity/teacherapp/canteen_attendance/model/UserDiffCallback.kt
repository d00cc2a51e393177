package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model

import androidx.recyclerview.widget.DiffUtil

/** Rows are the same user when their ids match, unchanged when every field matches. */
class UserDiffCallback(
    private val oldList: List<UserEntity>,
    private val newList: List<UserEntity>
) : DiffUtil.Callback() {
    /**
     * Both lists are read during diffing, so they must not change until the diff is done.
     */
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * Matching ids let DiffUtil update or move a row instead of removing and inserting it.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    /**
     * This relies on UserEntity's equals. With identity equals, every rebuilt object counts as
     * changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
