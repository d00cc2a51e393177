/*
 * Turns a loaded account list into the dashboard's active-platform state. The first account whose
 * active field is "1" sets the view model's platform and the header views. If no platform results,
 * the configuration bottom sheet opens. Loading and error states only toggle the progress bar, and
 * an error also shows a toast.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import android.view.View
import android.widget.Toast
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.DataX

class NewOnlineClassDashboardActivityObserveAccountListClosure1x1(private val activity: NewOnlineClassDashboardActivity) :
    suspend (Resource<List<DataX>>) -> Unit {
    override suspend fun invoke(resource: Resource<List<DataX>>) {
        when (resource) {
            is Resource.Loading -> {
                activity.binding.loadingPb.visibility = View.VISIBLE
            }
            is Resource.Error -> {
                activity.binding.loadingPb.visibility = View.GONE
                Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT)
                    .show()
            }
            is Resource.Success -> {
                activity.binding.loadingPb.visibility = View.GONE
                // find returns only the first match. With no match or an empty list, activeAccount
                // is null, so the type and title passed on are both null.
                val activeAccount = resource.data.find { it.active == "1" }
                activity.viewModel.setActivePlatform(activeAccount?.type)
                activity.setActiveAccountViews(
                    activity.viewModel.activePlatform, activeAccount?.title
                )
                // The check reads activePlatform back from the view model rather than
                // activeAccount?.type, so it reflects what setActivePlatform stored.
                if (activity.viewModel.activePlatform == null) activity.showOnlineToolConfBottomSheet(
                    activity.viewModel.activePlatform
                )
            }
        }
    }
}
