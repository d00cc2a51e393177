/*
 * When invoked, returns the given activity's default ViewModelProvider.Factory, reading it at call
 * time rather than at construction.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class OfficialEmailVerificationOtpActivitySpecialInlinedViewModelsDefaultClosure(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
