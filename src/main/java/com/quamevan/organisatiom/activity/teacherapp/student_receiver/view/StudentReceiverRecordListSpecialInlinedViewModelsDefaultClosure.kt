package com.quamevan.organisatiom.activity.teacherapp.student_receiver.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Factory lambda for creating ViewModel instances with default factory
 * @property activity The [ComponentActivity] providing the ViewModelProvider.Factory
 */
class StudentReceiverRecordListSpecialInlinedViewModelsDefaultClosure(
    private val activity: ComponentActivity
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    /**
     * Supplies the activity's default factory whenever a ViewModel lookup needs one, so creation
     * follows the activity's own rules.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
