/*
 * Wraps an activity as a no-argument function that returns its default ViewModelProvider.Factory
 * each call, usable wherever a factory producer is expected.
 */
package com.quamevan.organisatiom.activity.teacherapp.student_receiver.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class AddReceiverInformationActivitySpecialInlinedViewModelsDefaultClosure(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
