/*
 * Implements a suspending function over Resource states, so TeamsConfigurationActivity can pass an
 * instance wherever a `suspend (Resource<ConfigAccountResponse>) -> Unit` is expected and each
 * emitted state drives its loadingPb and toasts.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import android.view.View
import android.widget.Toast
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.ConfigAccountResponse

// Reacts to each state of the account configuration update: shows progress, reports the result and closes on success.
class TeamsConfigurationActivityUpdateFormClosure1x1(private val activity: TeamsConfigurationActivity) :
    suspend (Resource<ConfigAccountResponse>) -> Unit {
    override suspend fun invoke(resource: Resource<ConfigAccountResponse>) {
        when (resource) {
            is Resource.Error -> {
                // The spinner shown by Loading is hidden first, so it does not linger after a
                // failure.
                activity.binding.loadingPb.visibility = View.GONE
                // The activity stays open on Error, showing the Resource's own message.
                Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show()
            }
            is Resource.Loading -> {
                activity.binding.loadingPb.visibility = View.VISIBLE
            }
            is Resource.Success -> {
                activity.binding.loadingPb.visibility = View.GONE
                val config = resource.data
                Toast.makeText(activity, config.message, Toast.LENGTH_SHORT).show()
                // Closing happens only on Success, after the response message toast has already
                // been queued.
                activity.finish()
            }
        }
    }
}
