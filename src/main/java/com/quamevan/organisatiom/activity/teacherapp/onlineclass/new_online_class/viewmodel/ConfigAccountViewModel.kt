/*
 * Exposes creating, updating and deleting an account to the UI by calling AccountRepository inside
 * viewModelScope. Each method builds its own MutableStateFlow that starts at Loading and returns
 * it at once as a read-only StateFlow. The flow is later set to Success or Error when the
 * repository's NetworkResource arrives. No state is shared between calls, so each caller collects
 * only its own request's outcome.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quamevan.organisatiom.activity.teacherapp.common.NetworkResource
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.data.AccountRepository
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.ConfigAccountResponse

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ConfigAccountViewModel @Inject constructor(private val repository: AccountRepository) :
    ViewModel() {

    /**
     * meetingId and password default to null here, while updateAccount below defaults the same
     * fields to empty strings.
     */
    fun createAccount(
        type: String,
        title: String,
        meetingUrl: String,
        meetingId: String? = null,
        password: String? = null
    ): StateFlow<Resource<ConfigAccountResponse>> {
        // A fresh flow per call means two requests never overwrite each other's state, and Loading
        // shows until the repository answers.
        val networkResponse = MutableStateFlow<Resource<ConfigAccountResponse>>(Resource.Loading())

        // The request is tied to viewModelScope, so clearing the ViewModel cancels it and leaves
        // the flow at Loading.
        viewModelScope.launch {
            val result = repository.createAccount(type, title, meetingUrl, meetingId, password)
            // NetworkResource is mapped one-to-one onto Resource, keeping the repository's data on
            // success and only its message on error.
            networkResponse.value = when (result) {
                is NetworkResource.Success -> {
                    Resource.Success(result.data)
                }
                is NetworkResource.Error -> {
                    Resource.Error(result.message)
                }
            }
        }
        return networkResponse
    }

    fun updateAccount(
        accountId: String,
        type: String,
        title: String,
        meetingUrl: String,
        meetingId: String = "",
        password: String = ""
    ): StateFlow<Resource<ConfigAccountResponse>> {
        val networkResponse = MutableStateFlow<Resource<ConfigAccountResponse>>(Resource.Loading())

        viewModelScope.launch {
            val result = repository.updateAccount(
                accountId,
                type,
                title,
                meetingUrl,
                meetingId,
                password
            )
            networkResponse.value = when (result) {
                is NetworkResource.Success -> {
                    Resource.Success(result.data)
                }

                is NetworkResource.Error -> {
                    Resource.Error(result.message)
                }
            }
        }
        return networkResponse
    }

    fun deleteAccount(accountId: String): StateFlow<Resource<String>> {
        val networkResponse = MutableStateFlow<Resource<String>>(Resource.Loading())

        viewModelScope.launch {
            // Only the message of the delete response is passed on, so collectors get a plain
            // String instead of the response object.
            networkResponse.value = when (val result = repository.deleteAccount(accountId)) {
                is NetworkResource.Success -> Resource.Success(result.data.message)
                is NetworkResource.Error -> Resource.Error(result.message)
            }
        }
        return networkResponse
    }

}
