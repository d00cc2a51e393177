package com.quamevan.organisatiom.activity.teacherapp.student_receiver.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Store ViewModel lambda for provides the viewmodelstore scope
 * @property activity The [ComponentActivity] which refers the ViewModelStore
 */
class StudentReceiverRecordListSpecialInlinedViewModelsDefaultClosure2 (
    private val activity: ComponentActivity
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * Returns the activity's store, so ViewModels fetched through it live as long as the activity
     * and survive configuration changes.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
