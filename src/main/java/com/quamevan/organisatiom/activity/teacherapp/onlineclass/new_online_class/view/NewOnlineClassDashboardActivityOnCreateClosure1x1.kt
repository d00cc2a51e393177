/*
 * Writes the active account, or null, to the debug log under the ACTIVE_ACCOUNT tag. It holds no
 * activity reference and changes no state.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import android.util.Log
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.DataX

class NewOnlineClassDashboardActivityOnCreateClosure1x1 : suspend (DataX?) -> Unit {
    override suspend fun invoke(activeAccount: DataX?) {
        Log.d("ACTIVE_ACCOUNT", "onCreate: $activeAccount")
    }
}
