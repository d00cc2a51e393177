/*
 * Returns the host activity's default ViewModelProvider.Factory for a fragment, so its view models
 * are created like the activity's.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ObjectiveWiseBottomSheetActivityFactory(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws if the fragment is not attached when invoked.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
