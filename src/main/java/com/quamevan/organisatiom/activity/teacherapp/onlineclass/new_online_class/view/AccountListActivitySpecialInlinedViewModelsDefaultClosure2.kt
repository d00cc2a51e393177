/*
 * Hands out the activity's view-model store when invoked, so the store is read at call time, not
 * at construction.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class AccountListActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity): Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
