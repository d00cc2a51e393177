/*
 * Returns the host activity's ViewModelStore for a fragment, so the fragment shares the activity's
 * view models.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ObjectiveWiseBottomSheetActivityStore (private val fragment: Fragment):Function0<ViewModelStore>{
    override fun invoke(): ViewModelStore {

        // Throws if invoked while the fragment is detached.
        return  fragment.requireActivity().viewModelStore

    }
}
