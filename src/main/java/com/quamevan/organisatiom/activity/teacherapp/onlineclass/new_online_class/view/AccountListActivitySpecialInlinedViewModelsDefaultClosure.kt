/*
 * Hands out the activity's default view-model factory when invoked, so the factory is read at call
 * time rather than when this object is built.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class AccountListActivitySpecialInlinedViewModelsDefaultClosure(private val activity: ComponentActivity): Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
