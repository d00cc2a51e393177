/*
 * Drives the UI through each state of the end-meeting result: the progress bar shows while loading
 * and hides on error or success, and the error or success message appears as a short toast.
 * Success also closes the active-class bottom sheet.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import android.view.View
import android.widget.Toast
import com.quamevan.organisatiom.activity.teacherapp.common.Resource

class NewOnlineClassDashboardActivityEndMeetingClosure1x1(private val activity: NewOnlineClassDashboardActivity) :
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
                Toast.makeText(activity, resource.data, Toast.LENGTH_SHORT).show()
                // The flag is set to false before dismiss() is called, so it already holds the new
                // value when dismissal runs.
                activity.viewModel.shouldDismissActiveClassBottomSheet = false
                activity.activeClassBottomSheet.dismiss()
            }
        }
    }
}
