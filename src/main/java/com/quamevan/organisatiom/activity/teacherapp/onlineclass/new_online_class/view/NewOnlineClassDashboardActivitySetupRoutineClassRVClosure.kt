package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.AddedClassDto

/**
 * The routine's classes cannot be removed (their clear button is hidden), so removal does nothing.
 */
object NewOnlineClassDashboardActivitySetupRoutineClassRVClosure : (AddedClassDto) -> Unit {
    /**
     * Removal requests are ignored. This list changes only when the selected period changes.
     */
    override fun invoke(addedClass: AddedClassDto) {
    }
}
