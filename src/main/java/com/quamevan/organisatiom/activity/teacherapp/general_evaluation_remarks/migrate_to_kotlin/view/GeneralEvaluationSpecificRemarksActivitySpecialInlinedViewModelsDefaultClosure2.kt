/*
 * Supplies the given activity's ViewModelStore as a no-argument function; ViewModels kept in that
 * store survive configuration changes of the activity.
 */
package com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.migrate_to_kotlin.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class GeneralEvaluationSpecificRemarksActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity)
    : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
