package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.AddedClassDto
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.Data

/**
 * Shows the classes of the selected routine period; no selection, or a group-wise period, shows
 * none.
 */
class NewOnlineClassDashboardActivitySetupRoutineClassRVClosure2x1(private val activity: NewOnlineClassDashboardActivity) :
    suspend (Data?) -> Unit {
    override suspend fun invoke(routine: Data?) {
        val classes = routine?.classes?.map {
            // Routine classes carry no group, an empty groupId and isGroupWise false. The subject
            // comes from the period.
            AddedClassDto(it.class_2, it.section, null, "", routine.subject, false)
        } ?: emptyList()
        activity.routineClassAdapter.addClass(classes)
    }
}
