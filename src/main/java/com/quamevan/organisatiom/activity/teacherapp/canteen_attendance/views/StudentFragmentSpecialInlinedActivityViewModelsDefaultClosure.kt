/*
 * Returns the hosting activity's ViewModelStore, so view models created from it are shared with
 * the activity.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class StudentFragmentSpecialInlinedActivityViewModelsDefaultClosure(
    private val fragment: Fragment
) : () -> ViewModelStore {
    /**
     * requireActivity throws when the fragment is not attached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
