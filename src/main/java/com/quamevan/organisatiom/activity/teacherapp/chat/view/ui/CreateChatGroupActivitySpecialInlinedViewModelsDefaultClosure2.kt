/*
 * Returns the activity's ViewModelStore, so ViewModels obtained through it live as long as that
 * store.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class CreateChatGroupActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
