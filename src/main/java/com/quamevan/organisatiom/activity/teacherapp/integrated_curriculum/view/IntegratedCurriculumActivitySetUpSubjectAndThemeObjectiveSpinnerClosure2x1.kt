package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import android.view.View
import android.widget.AdapterView
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter
import com.quamevan.organisatiom.activity.teacherapp.databinding.SpinnerViewSubjectThemeBinding
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.SubjectData
import kotlin.jvm.internal.Ref

/**
 * Listener for selecting a subject from the subjects spinner.
 */

class IntegratedCurriculumActivitySetUpSubjectAndThemeObjectiveSpinnerClosure2x1 internal constructor(
    private val selectedSubjectIndex: Ref.IntRef,
    private val activity: IntegratedCurriculumActivity,
    private val list: MutableList<SubjectData>,
    private val binding: SpinnerViewSubjectThemeBinding,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The index is shared through a Ref so the theme listener can read which subject is
        // current.
        selectedSubjectIndex.element = position
        // Set the selected subject ID in the view model
        activity.viewModel.selectedSubjectId = list[selectedSubjectIndex.element].subjectId.toString()

        // Update the themes spinner based on the selected subject
        SpinnerAdapter(activity).spinnerAdapter().apply {
            this.addAll(list[position].themes.map { it.themeName })
            // Setting a new adapter makes the theme spinner select again, which refreshes the
            // objectives for this subject.
            binding.spinnerTheme.adapter = this
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // No action needed
    }
}
