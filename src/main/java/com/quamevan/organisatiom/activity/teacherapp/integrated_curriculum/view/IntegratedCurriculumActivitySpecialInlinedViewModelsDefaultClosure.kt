/*
 * Returns the given activity's default ViewModelProvider.Factory when invoked, for use as the
 * factory producer of lazily created view models.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class IntegratedCurriculumActivitySpecialInlinedViewModelsDefaultClosure(private val activity: ComponentActivity):Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {

        return activity.defaultViewModelProviderFactory

    }
}
