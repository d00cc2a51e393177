/*
 * Returns the given activity's view model store on each call, as a function value for code that
 * expects a store supplier.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's view model store.
 */
class CanteenActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
