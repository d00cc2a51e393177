/*
 * Returns the given activity's ViewModelStore on each call, so ViewModels obtained through it are
 * held in that activity's store.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class OfficialEmailVerificationOtpActivitySpecialInlinedViewModelsDefaultClosure2(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
