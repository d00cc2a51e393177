package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.DataXX
import org.json.JSONArray

/**
 * Ends the running meeting: every listed class's online class id, with the meeting id of the first.
 */
class NewOnlineClassDashboardActivityShowActiveClassBottomSheetClosure2(
    private val activeClassList: List<DataXX>,
    private val activity: NewOnlineClassDashboardActivity
) : () -> Unit {
    override fun invoke() {
        val onlineClassIds = JSONArray()
        activeClassList.forEach { onlineClassIds.put(it.online_class_id) }
        // All items of one meeting share its meeting_id, so the first stands for all. An empty
        // list sends an empty array and "".
        activity.endMeeting(onlineClassIds, activeClassList.firstOrNull()?.meeting_id ?: "")
    }
}
