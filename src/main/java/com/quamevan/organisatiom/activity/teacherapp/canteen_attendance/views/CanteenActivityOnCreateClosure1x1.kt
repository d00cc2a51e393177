/*
 * Maps each refresh result onto the activity's swipe-to-refresh spinner and toasts: the spinner
 * runs while loading and stops on success or error, and each of those two outcomes also shows a
 * toast.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views

import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.helper.Util

/**
 * Reflects the refresh result in the swipe-to-refresh indicator and shows a toast on success or error.
 */
internal class CanteenActivityOnCreateClosure1x1(private val activity: CanteenActivity) : (Resource<Boolean>?) -> Unit {
    override fun invoke(result: Resource<Boolean>?) {
        // A null result matches no branch and falls to the empty else, which leaves the spinner as
        // it was.
        when (result) {
            is Resource.Success -> {
                activity.binding.swipeRefreshLayout.isRefreshing = false
                Util.CustomToast.show(activity.getString(R.string.successfully_refreshed), Util.CustomToast.SUCCESS)
            }
            is Resource.Loading -> {
                activity.binding.swipeRefreshLayout.isRefreshing = true
            }

            is Resource.Error -> {
                activity.binding.swipeRefreshLayout.isRefreshing = false
                // The error toast shows the message carried by the Error result itself, not a
                // fixed string resource.
                Util.CustomToast.show(result.message, Util.CustomToast.ERROR)
            }
            else -> {}
        }
    }

}
