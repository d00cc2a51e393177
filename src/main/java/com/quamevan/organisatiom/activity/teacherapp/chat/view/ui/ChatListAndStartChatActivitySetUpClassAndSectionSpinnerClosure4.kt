/*
 * Handles a class pick. It refills the section spinner from the chosen class's accessSectionList,
 * starting at index 0, and unlike the faculty and batch handlers it stores nothing on the
 * activity.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.ui

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel

class ChatListAndStartChatActivitySetUpClassAndSectionSpinnerClosure4 internal constructor(
    private val classSpinner: Spinner,
    private val activity: ChatListAndStartChatActivity,
    private val sectionSpinner: Spinner
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // This uses the spinner's current item rather than the position argument, and does nothing
        // when it is null.
        val selectedItem = classSpinner.selectedItem
        if (selectedItem != null) {
            val classSectionModel = selectedItem as ClassSectionModel
            activity.spinnerHelper.setSectionSpinner(
                classSectionModel.accessSectionList,
                sectionSpinner,
                0
            )
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
