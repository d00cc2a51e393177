/*
 * Wraps an activity as a no-argument function that returns the ViewModelStore holding that
 * activity's ViewModels.
 */
package com.quamevan.organisatiom.activity.teacherapp.forgot_password.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class SetPasswordActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
