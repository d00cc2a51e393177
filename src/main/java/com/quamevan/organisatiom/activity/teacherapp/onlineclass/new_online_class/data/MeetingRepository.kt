/*
 * Declares the calls for the active online class, fetching it and ending it, each returning a
 * NetworkResource so callers handle failures as values.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.data

import com.quamevan.organisatiom.activity.teacherapp.common.NetworkResource
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.DataXX
import org.json.JSONArray

interface MeetingRepository {
    suspend fun getActiveMeeting(): NetworkResource<List<DataXX>>
    suspend fun endActiveMeeting(
        jsonArray: JSONArray,
        meetingId: String
    ): NetworkResource<String>
}
