/*
 * Reacts to each state of a string result for the account list screen: loading shows the progress
 * bar, while success and error both hide it and toast the returned text or the error message.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import android.view.View
import android.widget.Toast
import com.quamevan.organisatiom.activity.teacherapp.common.Resource

internal class AccountListActivityOnMoreClickClosure1x1(private val activity: AccountListActivity) :
    suspend (Resource<String>) -> Unit {
    override suspend fun invoke(resource: Resource<String>) {
        when (resource) {
            is Resource.Success -> {
                activity.binding.loadingPb.visibility = View.GONE
                // The account list is fetched again only on success, so an error leaves the rows
                // on screen as they were.
                activity.viewModel.getAccountList()
                Toast.makeText(activity, resource.data, Toast.LENGTH_SHORT).show()
            }

            is Resource.Error -> {
                activity.binding.loadingPb.visibility = View.GONE
                Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show()
            }

            is Resource.Loading -> {
                activity.binding.loadingPb.visibility = View.VISIBLE
            }
        }
    }
}
