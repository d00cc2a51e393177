/*
 * Declares suspend operations for listing, creating, updating, activating and deleting
 * online-class accounts, each returning its result wrapped in a NetworkResource.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.data

import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.SimpleResponseDTO
import com.quamevan.organisatiom.activity.teacherapp.common.NetworkResource
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.ConfigAccountResponse
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.DataX

interface AccountRepository {
    suspend fun getAccountList(): NetworkResource<List<DataX>>

    /**
     * Meeting id and password default to null, so callers may omit them when creating, whereas
     * updateAccount requires both.
     */
    suspend fun createAccount(
        type: String,
        title: String,
        meetingUrl: String,
        meetingId: String? = null,
        password: String? = null
    ): NetworkResource<ConfigAccountResponse>

    suspend fun updateAccount(
        accountId: String,
        type: String,
        title: String,
        meetingUrl: String,
        meetingId: String,
        password: String
    ): NetworkResource<ConfigAccountResponse>

    /**
     * Activation returns only a String payload rather than a response object.
     */
    suspend fun activateAccount(accountId: String): NetworkResource<String>


    suspend fun deleteAccount(accountId: String): NetworkResource<SimpleResponseDTO>
}
