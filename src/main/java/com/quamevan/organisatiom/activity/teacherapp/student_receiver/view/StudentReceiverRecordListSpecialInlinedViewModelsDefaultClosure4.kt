/*
 * Each time it is called, it supplies the activity's ViewModelStore, so ViewModels obtained
 * through it are scoped to that activity.
 */
package com.quamevan.organisatiom.activity.teacherapp.student_receiver.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class StudentReceiverRecordListSpecialInlinedViewModelsDefaultClosure4 (
    private val activity: ComponentActivity
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore  = activity.viewModelStore
}
