/*
 * Updates the start-class button and the class label from the selected-subject pair. Only the
 * first element is read.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import com.quamevan.organisatiom.activity.teacherapp.R

class NewOnlineClassDashboardActivityObserveSelectedSubjectClosure1x1(private val activity: NewOnlineClassDashboardActivity) :
    suspend (Pair<String?, Boolean?>) -> Unit {
    override suspend fun invoke(pair: Pair<String?, Boolean?>) {
        // The argument is true for a null or empty name, for example ("", false) or (null, null),
        // and false otherwise.
        activity.toggleStartClassButton(pair.first.isNullOrEmpty())
        activity.binding.addClassTv.text = if (pair.first.isNullOrEmpty()) activity.getString(R.string.add_class)
        else activity.getString(R.string.classes_for, pair.first)
    }
}
