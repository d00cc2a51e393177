/*
 * Returns the hosting activity's default ViewModelProvider.Factory for creating activity-scoped
 * view models.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class StudentFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    /**
     * requireActivity throws IllegalStateException if the fragment has no activity.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
