/*
 * Handles a batch pick. It stores the batch name on the activity, then chooses which class list
 * fills the grade spinner, starting at index 0.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.ui

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModel
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel

class ChatListAndStartChatActivitySetUpClassAndSectionSpinnerClosure3 internal constructor(
    private val batchSpinner: Spinner,
    private val activity: ChatListAndStartChatActivity,
    private val classSpinner: Spinner
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val selectedItem = batchSpinner.selectedItem
        if (selectedItem != null) {
            val batchModel = selectedItem as BatchModel
            // This is set before the comparison below because that check reads
            // activity.spinnerBatch, not the local model.
            activity.spinnerBatch = batchModel.name
            // The comparison ignores case. For example, faculty "Faculty" with batch "BATCH"
            // selects spinnerDataStartFromGrade, while faculty "Science" with any batch uses the
            // batch's own classList.
            val spinnerData: List<ClassSectionModel> =
                if (activity.spinnerFaculty.equals("faculty", ignoreCase = true) &&
                    activity.spinnerBatch.equals("batch", ignoreCase = true)
                ) {
                    activity.spinnerHelper.spinnerDataStartFromGrade
                } else {
                    batchModel.classList
                }
            activity.spinnerHelper.setGradeSpinner(spinnerData, classSpinner, 0)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
