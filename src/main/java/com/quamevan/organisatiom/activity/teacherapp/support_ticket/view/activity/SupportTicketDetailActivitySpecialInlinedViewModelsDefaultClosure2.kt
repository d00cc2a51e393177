/*
 * A zero-argument function object that returns the given activity's viewModelStore each time it is
 * invoked, so the store is read only when called.
 */
package com.quamevan.organisatiom.activity.teacherapp.support_ticket.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class SupportTicketDetailActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity) :
    Lambda<ViewModelStore>(0),
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
