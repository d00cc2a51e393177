/*
 * Opens the active-class bottom sheet when the active-class fetch succeeds with at least one
 * entry, and shows a toast with the message on error. Loading falls into the empty else branch, so
 * the progress bar never changes here.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import android.widget.Toast
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.DataXX

class NewOnlineClassDashboardActivityObserveActiveClassClosure1x1(private val activity: NewOnlineClassDashboardActivity) :
    suspend (Resource<List<DataXX>>) -> Unit {
    override suspend fun invoke(resource: Resource<List<DataXX>>) {
        when (resource) {
            is Resource.Error -> {
                Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show()
            }
            is Resource.Success -> {
                // An empty list leaves the screen unchanged.
                if (resource.data.isNotEmpty()) activity.showActiveClassBottomSheet(resource.data)
            }
            else -> {}
        }
    }
}
