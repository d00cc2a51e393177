/*
 * Supplies the given activity's ViewModelStore, which is read each time the function is invoked
 * rather than when the object is built.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ChatScreenActivitySpecialInlinedViewModelsDefaultClosure2(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
