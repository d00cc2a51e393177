/*
 * Supplies the host activity's ViewModelStore, so view models obtained through it are shared with
 * the activity and outlive the fragment.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class StaffFragmentSpecialInlinedActivityViewModelsDefaultClosure(
    private val fragment: Fragment
) : () -> ViewModelStore {

    /**
     * requireActivity throws if the fragment is not attached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
