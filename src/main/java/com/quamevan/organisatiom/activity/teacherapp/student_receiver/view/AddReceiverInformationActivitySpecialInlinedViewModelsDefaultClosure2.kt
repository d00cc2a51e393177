/*
 * Wraps an activity as a no-argument function returning its ViewModelStore on each call, for
 * parameters expecting a store producer.
 */
package com.quamevan.organisatiom.activity.teacherapp.student_receiver.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class AddReceiverInformationActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
