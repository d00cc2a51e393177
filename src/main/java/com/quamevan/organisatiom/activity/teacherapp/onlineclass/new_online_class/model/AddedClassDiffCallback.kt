/*
 * Compares two AddedClassDto lists for DiffUtil, so a RecyclerView adapter can apply only the
 * changes. Both the identity and content checks use ==, which in Kotlin calls equals; whenever
 * equals tells an old and new item apart, DiffUtil records a removal and an insertion rather than
 * a change.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model

import androidx.recyclerview.widget.DiffUtil

class AddedClassDiffCallback(
    private val oldList: List<AddedClassDto>,
    private val newList: List<AddedClassDto>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
