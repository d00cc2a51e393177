/*
 * Suspending callback that keeps only the users whose meal id equals the view model's selected
 * staff meal plan. It shows either the list or the no-record text, then gives the filtered list to
 * the adapter and scrolls to its last entry.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views

import android.view.View
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.UserEntity

internal class StaffFragmentOnItemSelectedClosure1x1(
    private val fragment: StaffFragment
) : suspend (List<UserEntity>) -> Unit {

    override suspend fun invoke(users: List<UserEntity>) {
        // The selected plan is read on every call, so a new selection applies to the next list
        // delivered.
        val filtered = users.filter { it.mealId == fragment.viewModel.selectedStaffMealPlan.value }
        if (filtered.isEmpty()) {
            fragment.binding.rvUserList.visibility = View.GONE
            fragment.binding.tvNoRecord.visibility = View.VISIBLE
        } else {
            fragment.binding.rvUserList.visibility = View.VISIBLE
            fragment.binding.tvNoRecord.visibility = View.GONE
        }
        fragment.adapter.setUserList(filtered)
        fragment.binding.rvUserList.scrollToPosition(filtered.lastIndex)
    }
}
