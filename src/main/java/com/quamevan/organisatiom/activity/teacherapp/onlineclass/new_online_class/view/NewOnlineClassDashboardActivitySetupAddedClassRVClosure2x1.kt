package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.AddedClassDto

/**
 * Shows the added classes; clearing is only offered while there is something to clear.
 */
class NewOnlineClassDashboardActivitySetupAddedClassRVClosure2x1(private val activity: NewOnlineClassDashboardActivity) :
    suspend (List<AddedClassDto>) -> Unit {
    /**
     * Gets the whole current list each time, not a change. An empty list disables clearing.
     */
    override suspend fun invoke(addedClasses: List<AddedClassDto>) {
        activity.addedClassAdapter.addClass(addedClasses)
        activity.enableClearButton(addedClasses.isNotEmpty())
    }
}
