/*
 * Returns the given activity's viewModelStore, reading the property only when invoked and again on
 * every call.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class CompleteYourProfileActivitySpecialInlinedViewModelsDefaultClosure2(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke() =
        activity.viewModelStore
}
