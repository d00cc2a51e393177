/*
 * Handles each state of the routine request for the dashboard: a spinner while it loads, a toast
 * on error, and on success the periods go to routineAdapter.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import android.view.View
import android.widget.Toast
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.Data

/**
 * Fills the routine list and selects the period running now, if there is one.
 */
class NewOnlineClassDashboardActivitySetupRoutineRVClosure2x1(private val activity: NewOnlineClassDashboardActivity) :
    suspend (Resource<List<Data>>) -> Unit {
    override suspend fun invoke(resource: Resource<List<Data>>) {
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
                activity.routineAdapter.setRoutineList(resource.data)
                // Time "10:00-10:45" splits into two parts and goes to Util.isTimeActive; a time
                // without exactly one hyphen is skipped, and only the first running period counts.
                val running = resource.data.indexOfFirst {
                    val times = it.time.split("-")
                    times.size == 2 && Util.isTimeActive(times[0], times[1])
                }
                // When no period is running, indexOfFirst gives -1 and the selection is left as it
                // was.
                if (running >= 0) activity.routineAdapter.setSelection(running)
            }
        }
    }
}
