/*
 * Wraps an activity as a no-argument function that returns the activity's default ViewModel
 * factory whenever a caller needs one.
 */
package com.quamevan.organisatiom.activity.teacherapp.forgot_password.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class SetPasswordActivitySpecialInlinedViewModelsDefaultClosure(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    /**
     * Reads the property on each call instead of holding a copy.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
