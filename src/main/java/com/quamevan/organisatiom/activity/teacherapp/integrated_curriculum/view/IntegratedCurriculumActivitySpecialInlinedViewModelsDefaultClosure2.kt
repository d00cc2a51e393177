/*
 * Returns the given activity's ViewModelStore when invoked, so view models kept there live in the
 * activity's scope.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class IntegratedCurriculumActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity):Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return  activity.viewModelStore
    }
}
