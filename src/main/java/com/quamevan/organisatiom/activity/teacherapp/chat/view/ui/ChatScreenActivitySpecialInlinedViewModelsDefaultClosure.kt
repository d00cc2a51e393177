/*
 * Supplies the given activity's default ViewModelProvider.Factory, which is read each time the
 * function is invoked rather than when the object is built.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ChatScreenActivitySpecialInlinedViewModelsDefaultClosure(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
