/*
 * Supplies the activity's default ViewModelProvider.Factory on demand, reading
 * defaultViewModelProviderFactory afresh on each call.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class CreateChatGroupActivitySpecialInlinedViewModelsDefaultClosure(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
