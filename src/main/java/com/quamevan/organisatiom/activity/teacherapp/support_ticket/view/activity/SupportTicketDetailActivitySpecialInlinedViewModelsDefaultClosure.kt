/*
 * A zero-argument function object that returns the given activity's
 * defaultViewModelProviderFactory on each invoke, so the factory is read at call time, not at
 * construction.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class SupportTicketDetailActivitySpecialInlinedViewModelsDefaultClosure(private val activity: ComponentActivity) :
    Lambda<ViewModelProvider.Factory>(0),
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
