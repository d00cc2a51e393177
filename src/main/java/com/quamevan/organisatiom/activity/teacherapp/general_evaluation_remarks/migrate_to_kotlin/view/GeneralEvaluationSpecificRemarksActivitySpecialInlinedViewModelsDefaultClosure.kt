/*
 * Supplies the given activity's default ViewModel factory as a no-argument function, reading the
 * property anew on every invocation.
 */
package com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.migrate_to_kotlin.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class GeneralEvaluationSpecificRemarksActivitySpecialInlinedViewModelsDefaultClosure(private val activity: ComponentActivity)
    : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
