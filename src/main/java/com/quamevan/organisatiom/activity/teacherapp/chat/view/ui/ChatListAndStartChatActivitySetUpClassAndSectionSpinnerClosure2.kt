/*
 * Handles a faculty pick, the first step of the faculty, batch, class and section spinner chain.
 * It stores the faculty name on the activity and refills the batch spinner from that faculty's
 * batches, starting at index 0.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.ui

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModel

class ChatListAndStartChatActivitySetUpClassAndSectionSpinnerClosure2 internal constructor(
    private val facultySpinner: Spinner,
    private val activity: ChatListAndStartChatActivity,
    private val batchSpinner: Spinner
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // This reads the spinner's own selection, not the position argument, and skips the update
        // when nothing is selected.
        val selectedItem = facultySpinner.selectedItem
        if (selectedItem != null) {
            val facultyModel = selectedItem as FacultyModel
            // The name is stored before the batch spinner is refilled because the batch listener
            // compares activity.spinnerFaculty.
            activity.spinnerFaculty = facultyModel.name
            activity.spinnerHelper.setBatchSpinner(
                facultyModel.batchList,
                batchSpinner,
                0
            )
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
