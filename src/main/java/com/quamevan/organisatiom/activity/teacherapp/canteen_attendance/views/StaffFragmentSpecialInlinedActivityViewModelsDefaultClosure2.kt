/*
 * Supplies the host activity's default ViewModelProvider factory, which builds view models for
 * that activity's store.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class StaffFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    /**
     * requireActivity throws if the fragment is not attached to an activity.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
