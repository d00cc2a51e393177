/*
 * Fills the objectives spinner for each theme chosen, storing the theme position in
 * selectedThemeIndex and reading the subject position from the shared selectedSubjectIndex ref,
 * which must already name the subject whose themes the theme spinner lists.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import android.view.View
import android.widget.AdapterView
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter
import com.quamevan.organisatiom.activity.teacherapp.databinding.SpinnerViewSubjectThemeBinding
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.SubjectData
import kotlin.jvm.internal.Ref

/**
 * Listener for selecting a theme from the themes spinner.
 */

class IntegratedCurriculumActivitySetUpSubjectAndThemeObjectiveSpinnerClosure2x2 internal constructor(
    private val selectedThemeIndex: Ref.IntRef,
    private val activity: IntegratedCurriculumActivity,
    private val list: MutableList<SubjectData>,
    private val selectedSubjectIndex: Ref.IntRef,
    private val binding: SpinnerViewSubjectThemeBinding,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        selectedThemeIndex.element = position

        // Update the objectives spinner based on the selected theme
        SpinnerAdapter(activity).spinnerAdapter().apply {
            // With selectedSubjectIndex at 1 and position 2, this shows the objective texts of
            // list[1].themes[2]; an index past either list's end throws.
            this.addAll(list[selectedSubjectIndex.element].themes[position].objectives.map { it.objective })
            binding.spinnerObjective.adapter = this
        }
    }

    /**
     * Clearing the selection keeps the stored indexes and the current objectives.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        // No action needed
    }
}
