/*
 * Returns the given activity's default view model factory on each call, as a function value for
 * code that expects a factory supplier.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's default view model factory.
 */
class CanteenActivitySpecialInlinedViewModelsDefaultClosure(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
