/*
 * Keeps only the users whose mealId equals the view model's selected meal plan and stores them in
 * the fragment's filteredWaitingList. It then shows the list and spinner row, or the no-record
 * text.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views

import android.view.View
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.UserEntity

internal class StudentFragmentOnItemSelectedClosure1x1(
    private val fragment: StudentFragment
) : suspend (List<UserEntity>) -> Unit {
    override suspend fun invoke(list: List<UserEntity>) {
        fragment.filteredWaitingList = list.filter {
            it.mealId == fragment.viewModel.selectedStudentMealPlan.value
        }
        // An empty result hides the list and spinners, and addFilterSpinnerAndList is skipped.
        // Otherwise the spinners are redrawn before addFilterSpinnerAndList runs on the new
        // filteredWaitingList.
        if (fragment.filteredWaitingList.isNullOrEmpty()) {
            fragment.binding.rvUserList.visibility = View.GONE
            fragment.binding.tvNoRecord.visibility = View.VISIBLE
            fragment.binding.llSpinner.visibility = View.GONE
        } else {
            fragment.binding.rvUserList.visibility = View.VISIBLE
            fragment.binding.tvNoRecord.visibility = View.GONE
            fragment.binding.llSpinner.visibility = View.VISIBLE
            fragment.binding.spinnerClass.invalidate()
            fragment.binding.spinnerSec.invalidate()
            fragment.addFilterSpinnerAndList()
        }
    }
}
