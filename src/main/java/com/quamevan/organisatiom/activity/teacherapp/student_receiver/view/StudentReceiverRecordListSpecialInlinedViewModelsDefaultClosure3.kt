/*
 * Each time it is called, it supplies the activity's default ViewModelProvider.Factory, so a
 * ViewModel lookup can create instances without a custom factory.
 */
package com.quamevan.organisatiom.activity.teacherapp.student_receiver.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class StudentReceiverRecordListSpecialInlinedViewModelsDefaultClosure3 (
    private val activity: ComponentActivity
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
