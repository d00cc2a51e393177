/*
 * Reacts to the result of marking a chat's last message as seen. Success and failure are logged,
 * failure also shows an error toast with the resource message, and a loading result has no effect.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.ui

import android.util.Log
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.SimpleResponseDTO
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.helper.Util

internal object ChatScreenActivityUpdateLastMessageSeenClosure : (Resource<SimpleResponseDTO>) -> Unit {
    override fun invoke(resource: Resource<SimpleResponseDTO>) {
        if (resource is Resource.Success) {
            Log.d("ddd", "ddd: Successful")
        } else if (resource is Resource.Error) {
            Log.d("ddd", "ddd: fail")
            // The toast text comes straight from the error resource's message.
            Util.CustomToast.show(resource.message, Util.CustomToast.ERROR)
        } else resource is Resource.Loading
    }
}
