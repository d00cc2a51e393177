/*
 * Ends an active meeting through OnlineClassViewModel's meetingRepository and reports the outcome
 * on a caller-supplied MutableStateFlow, as a suspend lambda object run inside a coroutine. The
 * flow goes to Loading, then Success with the repository data or Error with its message.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.viewmodel

import com.quamevan.organisatiom.activity.teacherapp.common.NetworkResource
import com.quamevan.organisatiom.activity.teacherapp.common.Resource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

import org.json.JSONArray

internal class OnlineClassViewModelEndMeetingClosure(
    private val networkResponse: MutableStateFlow<Resource<String>>,
    private val viewModel: OnlineClassViewModel,
    private val jsonArray: JSONArray,
    private val meetingId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Reset here because the caller owns this flow, which may still hold an earlier result.
        networkResponse.value = Resource.Loading()
        when (val result = viewModel.meetingRepository.endActiveMeeting(jsonArray, meetingId)) {
            is NetworkResource.Success -> networkResponse.value = Resource.Success(result.data)
            is NetworkResource.Error -> networkResponse.value = Resource.Error(result.message)
        }
    }
}
