/*
 * Lets a teacher pick a class, exam and subject, load that subject's objectives, then load a
 * remarks list for one objective and category. The spinners are chained: a grade choice rebuilds
 * the sections, a section choice rebuilds the subjects, and an objective choice rebuilds the
 * categories from the stored objectives. loadObjectives fills subjectId and objectives and
 * switches to the question panel. loadStudents reads both, so it does nothing until an objective
 * load has succeeded. Each request returns LiveData from the view model, observed with this
 * activity as lifecycle owner.
 */
package com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.migrate_to_kotlin.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityGeneralEvaluationSpecificRemarksBinding
import com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.Adapter.GERemarksRvAdapter
import com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.migrate_to_kotlin.model.Detail
import com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.migrate_to_kotlin.view_model.GeneralEvaluationRemarksViewModel
import com.quamevan.organisatiom.activity.teacherapp.general_evaluation_remarks.model.GEStudentModel
import com.quamevan.organisatiom.activity.teacherapp.helper.UserUtil
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities

/**
 * General-evaluation specific remarks on the view model: exam, class, section and subject, then
 * an objective (and its category), then one remark per student through GERemarksRvAdapter.
 */
class GeneralEvaluationSpecificRemarksActivity : AppCompatActivity() {

    private lateinit var binding: ActivityGeneralEvaluationSpecificRemarksBinding
    /**
     * Created on first access, which is the loadExams call in onCreate, then reused by every later
     * request.
     */
    private val viewModel by ViewModelLazy(
        GeneralEvaluationRemarksViewModel::class,
        GeneralEvaluationSpecificRemarksActivitySpecialInlinedViewModelsDefaultClosure2(this),
        GeneralEvaluationSpecificRemarksActivitySpecialInlinedViewModelsDefaultClosure(this)
    )
    /**
     * Set together with objectives from the same reply, so loadStudents sends the subject id that
     * matches the objective list it indexes.
     */
    private var subjectId = ""
    /**
     * Kept in the same order as the objective spinner's items, so a spinner position indexes
     * straight into this list.
     */
    private var objectives: List<Detail> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGeneralEvaluationSpecificRemarksBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.geSpecificRemarksToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.geSpecificRemarksToolbar.title.setText(R.string.general_evaluation_specific_remarks)
        binding.facultyBatchLL.visibility = View.GONE
        binding.rvStudentList.layoutManager = LinearLayoutManager(this)

        Util().prepareGradeSpinnerAdapter(binding.grade)
        // Rebuilding the section adapter changes the section selection, which fires the section
        // listener below and refreshes the subjects for the new grade.
        onSelected(binding.grade) { Util().prepareSectionAdapter(binding.section, binding.grade.selectedItem.toString()) }
        onSelected(binding.section) {
            UserUtil.SpinnerInit().prepareSubjectSpinner(binding.subjectSpinner, true,
                binding.grade.selectedItem.toString(), binding.section.selectedItem.toString())
        }
        // Here position matches objectives because both were filled from data.details in one step.
        // An objective with no categories leaves the category spinner empty.
        onSelected(binding.objectiveSpinner) { position ->
            binding.categorySpinner.adapter = SpinnerAdapter(this).spinnerAdapter().apply {
                addAll(objectives[position].category.map { it.category_name })
            }
        }
        loadExams()
        binding.submit.setOnClickListener { loadObjectives() }
        binding.submitMarks.setOnClickListener { loadStudents() }
        // Toggles the panels: if the class and exam selector is hidden it comes back, otherwise
        // the question selector is shown in its place.
        binding.reSelectTextView.setOnClickListener { showChoice(binding.classSectionExamSelectView.visibility != View.VISIBLE) }
    }

    private fun onSelected(spinner: Spinner, action: (Int) -> Unit) {
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Only the position is passed on. The empty-selection callback does nothing, so
            // clearing a spinner triggers no action.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = action(position)
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    /**
     * The two panels are shown one at a time, never both.
     */
    private fun showChoice(classAndExam: Boolean) {
        binding.classSectionExamSelectView.visibility = if (classAndExam) View.VISIBLE else View.GONE
        binding.questionSelector.visibility = if (classAndExam) View.GONE else View.VISIBLE
    }

    private fun loadExams() {
        // Loading states are ignored, and a success without data or message leaves both spinners
        // unchanged.
        viewModel.getGeneralEvaluationExams().observe(this) { resource ->
            when (resource) {
                is Resource.Success -> resource.data?.message?.let { exams ->
                    binding.date.adapter = SpinnerAdapter(this).spinnerAdapter().apply { add(exams.year.toString()) }
                    // The year spinner, filled just above, holds only the reply's single year,
                    // while the exam spinner gets every exam name.
                    binding.examType.adapter = SpinnerAdapter(this).spinnerAdapter().apply { addAll(exams.exams) }
                }
                is Resource.Error -> Util.CustomToast.show(resource.message, Util.CustomToast.ERROR)
                else -> Unit
            }
        }
    }

    private fun loadObjectives() {
        // Stops with the select-exam warning when the exam or subject spinner has no selection,
        // for example before the exams or subjects have loaded.
        if (binding.examType.selectedItem == null || binding.subjectSpinner.selectedItem == null) {
            Util.CustomToast.show(getString(R.string.select_exam), Util.CustomToast.WARNING)
            return
        }
        // validationSpinner is given the grade, section and subject spinners, and the load stops
        // when it returns false.
        if (!Utilities(this).validationSpinner(binding.grade, binding.section, binding.subjectSpinner)) return
        viewModel.requestGeSubjectWiseObjectiveAndCategory(
            binding.grade.selectedItem.toString(), binding.section.selectedItem.toString(),
            binding.date.selectedItem.toString(), binding.examType.selectedItem.toString(),
            binding.subjectSpinner.selectedItem.toString()
        ).observe(this) { resource ->
            when (resource) {
                is Resource.Success -> resource.data?.data?.let { data ->
                    subjectId = data.subject_id
                    objectives = data.details
                    binding.objectiveSpinner.adapter = SpinnerAdapter(this).spinnerAdapter().apply {
                        addAll(data.details.map { it.objective_name })
                    }
                    // Summarises the choice. With grade 5, section A, exam Term 1 and subject
                    // Maths it reads the cls string followed by 5 - A, Term 1, Maths.
                    binding.selectedClass.text = getString(R.string.cls) + binding.grade.selectedItem + " - " +
                            binding.section.selectedItem + ", " + binding.examType.selectedItem + ", " + binding.subjectSpinner.selectedItem
                    // Hides the class and exam selector so only the objective and category choice
                    // is shown.
                    showChoice(false)
                }
                is Resource.Error -> Util.CustomToast.show(resource.message, Util.CustomToast.INFO)
                else -> Unit
            }
        }
    }

    private fun loadStudents() {
        // Returns quietly when no objectives are loaded or nothing is selected;
        // selectedItemPosition is then -1 and getOrNull gives null.
        val objective = objectives.getOrNull(binding.objectiveSpinner.selectedItemPosition) ?: return
        // An objective without categories, or one with no category selected, sends an empty
        // category id instead of stopping.
        val categoryId = objective.category.getOrNull(binding.categorySpinner.selectedItemPosition)?.id ?: ""
        // These are read from the spinners at tap time and passed unchanged to both the request
        // and GERemarksRvAdapter.
        val grade = binding.grade.selectedItem.toString()
        val section = binding.section.selectedItem.toString()
        val year = binding.date.selectedItem.toString()
        val exam = binding.examType.selectedItem.toString()
        viewModel.getStudentListForGeSpecificRemarks(grade, section, year, exam, subjectId, objective.id, categoryId)
            .observe(this) { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // A success with no data list maps to an empty list, which gives an
                        // adapter with no rows.
                        val students = resource.data?.data.orEmpty().map {
                            GEStudentModel().apply {
                                studentId = it.student_id
                                name = it.student_name
                                rollNo = it.class_roll_no
                                setEnrollmentType(it.enrollment_type)
                                geRemarks = it.exam_remarks
                                geGrade = it.grade
                            }
                        }
                        val adapter = GERemarksRvAdapter(students, grade, section, year, exam, subjectId, objective.id, categoryId)
                        // Counts students who already have a remark; with the remarks Good, empty
                        // and Neat the count is 2.
                        adapter.getTotalRemarkedStudent(students.count { it.geRemarks.isNotEmpty() })
                        binding.rvStudentList.adapter = adapter
                    }
                    is Resource.Error -> Util.CustomToast.show(resource.message, Util.CustomToast.INFO)
                    else -> Unit
                }
            }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
