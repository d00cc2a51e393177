/*
 * Returns the given activity's defaultViewModelProviderFactory, reading the property again on each
 * call instead of holding it.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class CompleteYourProfileActivitySpecialInlinedViewModelsDefaultClosure(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke() =
        activity.defaultViewModelProviderFactory
}
