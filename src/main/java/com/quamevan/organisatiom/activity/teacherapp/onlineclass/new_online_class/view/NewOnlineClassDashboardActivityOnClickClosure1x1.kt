/*
 * Handles the result of the click request. The progress bar is visible while loading. On error it
 * is hidden and a toast shows the message. On success it is hidden before the activity's
 * startMeeting is called.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import android.view.View
import android.widget.Toast
import com.quamevan.organisatiom.activity.teacherapp.common.Resource

class NewOnlineClassDashboardActivityOnClickClosure1x1(private val activity: NewOnlineClassDashboardActivity) :
    suspend (Resource<String>) -> Unit {
    override suspend fun invoke(resource: Resource<String>) {
        when (resource) {
            is Resource.Loading -> {
                activity.binding.loadingPb.visibility = View.VISIBLE
            }
            is Resource.Error -> {
                activity.binding.loadingPb.visibility = View.GONE
                Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show()
            }
            is Resource.Success -> {
                activity.binding.loadingPb.visibility = View.GONE
                // The meeting starts only after a Success result, so an Error never reaches this
                // call.
                activity.startMeeting()
            }
        }
    }
}
