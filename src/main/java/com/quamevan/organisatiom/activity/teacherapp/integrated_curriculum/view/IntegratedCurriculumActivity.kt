/*
 * Lets a teacher filter by class, section, year and exam, then by subject, theme and objective,
 * and then view or record students' integrated curriculum results. The activity works in one of
 * two modes, objective-wise or category-wise, and the mode is read from shared preferences once in
 * onCreate. The class filter runs faculty, batch, grade and section spinners in a chain through
 * SpinnerHelperForClassSectionSubject; year and exam come from one JSON request. Applying the
 * filter copies the choices onto the view model and collects fetchTheme, while LiveData observers
 * on the view model rebuild the later spinners and the student list. Sorting reorders the stored
 * student list in place and then notifies whichever adapter is attached.
 */
package com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view

import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.BatchModel
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.ClassSectionModel
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.FacultyModel
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.model.SectionSubjectModel
import com.quamevan.organisatiom.activity.teacherapp.SpinnerHelper.spinner.SpinnerHelperForClassSectionSubject
import com.quamevan.organisatiom.activity.teacherapp.adapters.SpinnerAdapter
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.SimpleResponseDTO
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityIntegratedCurriculamBinding
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.Category
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.CategoryStudent
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.CategoryStudentDTO
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.ObjectiveStudent
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.model.SubjectData
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view.adapter.CategoryWiseRvAdapter
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.view.adapter.ObjectiveWiseRvAdapter
import com.quamevan.organisatiom.activity.teacherapp.integrated_curriculum.viewmodel.IntegratedCurriculumViewModel
import com.quamevan.organisatiom.activity.teacherapp.json.CasExamAndYearRequest
import java.util.Collections
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements View.OnClickListener so that one onClick handles the apply-filter button, the exam
 * header and the submit button, telling them apart by view id.
 */
class IntegratedCurriculumActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var spinnerHelper: SpinnerHelperForClassSectionSubject
    /**
     * Name of the selected faculty and batch, written by the spProgram and spBatch listeners; the
     * batch listener compares both names to choose where the grade list comes from.
     */
    private var spinnerFaculty: String? = null
    private var spinnerBatch: String? = null

    /**
     * Set only in onCreate. It decides which LiveData are observed, whether the category row is
     * shown, whether choosing an objective fetches students, and which list sortStudent reorders.
     */
    private var isObjectiveWise = false
    private lateinit var categoryWiseRvAdapter: CategoryWiseRvAdapter
    /**
     * The lists last shown, kept so that sortStudent can reorder them; both stay null until the
     * first list arrives, and the !! in sortStudent then throws into its catch block.
     */
    private var categoryStudents: List<CategoryStudent>? = null
    private var objectiveStudents: List<ObjectiveStudent>? = null
    lateinit var binding: ActivityIntegratedCurriculamBinding
    /**
     * Assigned in onCreateOptionsMenu; submitItem is hidden there and sortItem stays visible.
     */
    private lateinit var submitItem: MenuItem
    private lateinit var sortItem: MenuItem
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Flips on each hideSpinnerClassSpinner call to pick the arrow drawn on tvExam; it starts
     * true, so the first call shows the down arrow.
     */
    private var isRotated = true
    /**
     * Key of the last chosen sort ("male", "female", "name", "roll", "class_roll_no", "symbol_no"
     * or "registration_no"); while it is empty the sort dialog falls back to the saved preference.
     */
    private var lastSort = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set as content before any setup method below touches
        // its views.
        binding = ActivityIntegratedCurriculamBinding.inflate(layoutInflater)
        setContentView(binding.root)


        //for shared preference
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        // sharedPreferences has to be assigned before this point, because
        // setUpClassAndSectionSpinner reads "use_faculty_batch" from it.
        setUpAppBar()
        setUpClassAndSectionSpinner()
        // Starts a request; the year and exam spinners are filled only when its callback arrives.
        setUpYearAndExamSpinner()

        binding.spinnerClassParent.btnApplyFilter.setOnClickListener(this)
        binding.tvExam.setOnClickListener(this)
        binding.btnSubmitMarks.setOnClickListener(this)

        // Each emission rebuilds the subject spinner and its listeners; a null list becomes an
        // empty one.
        viewModel.subjectAndThemeList.observe(this) { subjectDataList ->
            setUpSubjectAndThemeObjectiveSpinner(subjectDataList.orEmpty().toMutableList())
        }

        // A missing key defaults to "Objectives", so objective mode is the default; a stored null
        // turns into the text "null" through toString and selects category mode, as does any other
        // stored value.
        isObjectiveWise = sharedPreferences.getString(
            Util.generateUserSpecificKey("is_type"),
            "Objectives"
        ).toString() == "Objectives"

        // Only one branch's observers are registered, and isObjectiveWise is not reassigned later,
        // so the mode is fixed for the life of this activity.
        if (isObjectiveWise) {
            viewModel.studentListByObjective.observe(this) { objectiveStudentList ->
                binding.btnSubmitMarks.visibility = GONE
                // The submit button is hidden on every emission because marks are not submitted
                // from this screen in objective mode.
                setUpObjectiveRecyclerView(objectiveStudentList.orEmpty())

            }
        } else {
            // In category mode, setting categoryList from the objective listener rebuilds the
            // category spinner, and updateMarksCounter starts observing the category student list.
            viewModel.categoryList.observe(this) { categorylist ->
                setUpCategorySpinner(categorylist)
            }
            updateMarksCounter()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_result, menu)
        submitItem = menu.findItem(R.id.action_submit)
        sortItem = menu.findItem(R.id.action_sort)
        submitItem.isVisible = false
        return true
    }

    /**
     * Registers an observer with this activity as owner. It counts students whose marks are
     * neither null nor empty; for example, 3 of 5 students with marks gives "3/5". It then
     * rebuilds the recycler view, shows the submit button and labels the column "Marks".
     */
    private fun updateMarksCounter() {
        viewModel.studentListByCategory.observe(this) { studentList -> val students = studentList.orEmpty()
            var markSetStudent = 0
            students.forEach { student ->
                if (!student.marks.isNullOrEmpty()) {
                    markSetStudent++
                }
            }
            binding.btnSubmitMarks.visibility = VISIBLE
            setUpCategoryRecyclerView(students)
            binding.tvStudentCounter.text = "$markSetStudent/${students.size}"
            binding.tvStatusOrMarks.text = "Marks"

        }
    }


    private fun setUpAppBar() {
        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.title.text = this.getString(R.string.integrated_curriculum)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    /**
     * Spinner positions equal list indexes here: subject position i is subjectDataList[i], and the
     * objective listener finds its objective list by chaining the subject and theme indexes.
     */
    private fun setUpSubjectAndThemeObjectiveSpinner(subjectDataList: MutableList<SubjectData>) {

        val subjectAdapter = SpinnerAdapter(this).spinnerAdapter()

        // shared with the subject and theme listeners, which update the selected indexes
        val selectedThemeIndex = Ref.IntRef()
        val selectedSubjectIndex = Ref.IntRef()

        // Names are added in list order, so the spinner position selected later can index
        // subjectDataList directly.
        subjectAdapter.addAll(subjectDataList.map { it.subjectName })

        binding.spinnerSubjectThemeObjective.apply {
            spinnerSubject.adapter = subjectAdapter
            // Inside apply, this refers to binding.spinnerSubjectThemeObjective, which is passed
            // to the listener along with the activity, the list and the subject index holder.
            spinnerSubject.onItemSelectedListener = IntegratedCurriculumActivitySetUpSubjectAndThemeObjectiveSpinnerClosure2x1(
                selectedSubjectIndex,
                this@IntegratedCurriculumActivity,
                subjectDataList,
                this
            )

            spinnerTheme.onItemSelectedListener = IntegratedCurriculumActivitySetUpSubjectAndThemeObjectiveSpinnerClosure2x2(
                selectedThemeIndex,
                this@IntegratedCurriculumActivity,
                subjectDataList,
                selectedSubjectIndex,
                binding.spinnerSubjectThemeObjective
            )

            spinnerObjective.onItemSelectedListener = object : OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    objectiveIndex: Int,
                    id: Long
                ) {
                    // This works only if the objective spinner lists objectives in the same order
                    // as the objectives list. For example, subject 1, theme 0 and position 2
                    // resolve to subjectDataList[1].themes[0].objectives[2].
                    val objectiveList =
                        subjectDataList[selectedSubjectIndex.element].themes[selectedThemeIndex.element].objectives
                    viewModel.selectedObjectiveId = objectiveList[objectiveIndex].objectiveId
                    // Assigning the categories reaches the categoryList observer, which exists
                    // only in category mode, so in objective mode this value is not observed in
                    // this activity.
                    viewModel.categoryList.value = objectiveList[objectiveIndex].categories

                    if (isObjectiveWise) {
                        viewModel.fetchStudentsObjectiveWise()
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
        }
    }

    /**
     * With an empty list, the placeholder is shown and the category spinner keeps whatever adapter
     * it had before.
     */
    private fun setUpCategorySpinner(categories: List<Category>) {
        if (categories.isNotEmpty()) {
            val categoryAdapter = SpinnerAdapter(this).spinnerAdapter()
            categoryAdapter.addAll(categories.map { it.categoryName })

            binding.spinnerCategoryParent.apply {
                spinnerCategory.adapter = categoryAdapter
                spinnerCategory.onItemSelectedListener = object : OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>,
                        view: View?,
                        categoryIndex: Int,
                        id: Long
                    ) {
                        // Stores the category id and its full marks on the view model before the
                        // fetch, so both are already set when the fetch runs; the students come
                        // back through the studentListByCategory observer.
                        viewModel.selectedCategoryId = categories[categoryIndex].categoryId
                        viewModel.categoriesFullMarks = categories[categoryIndex].fullMarks
                        viewModel.fetchStudentsCategoryWise()
                    }

                    override fun onNothingSelected(parent: AdapterView<*>) {}
                }
            }
        } else {
            showNoDataPlaceholder()
        }
    }

    /**
     * Public accessors for the faculty and batch names; inside this class the spinner listeners
     * write the fields directly.
     */
    fun getSpinnerFaculty(): String? {
        return spinnerFaculty
    }

    fun setSpinnerFaculty(spinnerFaculty: String?) {
        this.spinnerFaculty = spinnerFaculty
    }

    fun getSpinnerBatch(): String? {
        return spinnerBatch
    }

    fun setSpinnerBatch(spinnerBatch: String?) {
        this.spinnerBatch = spinnerBatch
    }

    /**
     * Builds the class filter chain: faculty fills spProgram, a program choice fills spBatch, a
     * batch choice fills spinnerClass, and a class choice fills spinnerSection, each starting at
     * position 0.
     */
    private fun setUpClassAndSectionSpinner() {

        spinnerHelper = SpinnerHelperForClassSectionSubject().apply {
            init(
                this@IntegratedCurriculumActivity,
                false,
                false,
                false
            )
        }
        // With "use_faculty_batch" set, the program and batch row is shown and the faculty data
        // goes into spProgram; otherwise the row is hidden and the same prepare call targets
        // spinnerClass instead.
        if (sharedPreferences.getBoolean("use_faculty_batch", false)) {
            binding.spinnerClassParent.collegeBatchSpinnerView.visibility = VISIBLE
            spinnerHelper.prepareFacultySpinner(binding.spinnerClassParent.spProgram, 0)
        } else {
            binding.spinnerClassParent.collegeBatchSpinnerView.visibility = GONE
            spinnerHelper.prepareFacultySpinner(binding.spinnerClassParent.spinnerClass, 0)
        }

        binding.spinnerClassParent.spProgram.onItemSelectedListener = object :
                OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // The selectedItem check skips the callback while the spinner has no items; the
                // cast then assumes the adapter holds FacultyModel entries.
                if (binding.spinnerClassParent.spProgram.selectedItem != null) {
                    val factModel = binding.spinnerClassParent.spProgram.getItemAtPosition(
                        position
                    ) as FacultyModel

                    spinnerFaculty = factModel.name
                    // Repopulates the batch spinner from the chosen faculty's own batch list.
                    spinnerHelper.setBatchSpinner(
                        factModel.batchList,
                        binding.spinnerClassParent.spBatch,
                        0
                    )
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        binding.spinnerClassParent.spBatch.onItemSelectedListener = object :
                OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                if (binding.spinnerClassParent.spBatch.selectedItem != null) {
                    val batchModel = binding.spinnerClassParent.spBatch.getItemAtPosition(
                        position
                    ) as BatchModel

                    spinnerBatch = batchModel.name

                    // The grade list comes from spinnerHelper.spinnerDataStartFromGrade only when
                    // the names equal "faculty" and "batch" (case ignored). A null name compares
                    // false here, so it falls to the batch's own classList.
                    if (spinnerFaculty.equals("faculty", ignoreCase = true) &&
                        spinnerBatch.equals("batch", ignoreCase = true)
                    ) {
                        spinnerHelper.setGradeSpinner(
                            spinnerHelper.spinnerDataStartFromGrade,
                            binding.spinnerClassParent.spinnerClass,
                            0
                        )
                    } else {
                        spinnerHelper.setGradeSpinner(
                            batchModel.classList,
                            binding.spinnerClassParent.spinnerClass,
                            0
                        )
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        binding.spinnerClassParent.spinnerClass.onItemSelectedListener = object :
                OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                if (binding.spinnerClassParent.spinnerClass.selectedItem != null) {
                    val classModel = binding.spinnerClassParent.spinnerClass.getItemAtPosition(
                        position
                    ) as ClassSectionModel

                    // The section spinner shows only the sections in the chosen class's
                    // accessSectionList.
                    spinnerHelper.setSectionSpinner(
                        classModel.accessSectionList,
                        binding.spinnerClassParent.spinnerSection,
                        0
                    )
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }


    /**
     * The status is compared as the text "true". On success, data is parsed as an object whose
     * "year" string becomes a one-item year list and whose "exams" value is read as a string and
     * parsed as a JSON array of exam names. On a JSONException, a generic error toast is shown and
     * the spinners are left unfilled; on any other status, data is shown as an info toast.
     */
    private fun setUpYearAndExamSpinner() {
        CasExamAndYearRequest(this).requestIntegratedCurriculum { status: String, data: String? ->
            if (status == "true") {
                val yearList: MutableList<String> = ArrayList()
                val examLs: MutableList<String> = ArrayList()
                try {
                    val jsonObject = data?.let { JSONObject(it) }
                    val year = jsonObject?.getString("year")
                    if (year != null) {
                        yearList.add(year)
                    }
                    val jsonArray = JSONArray(jsonObject?.getString("exams"))
                    for (i in 0 until jsonArray.length()) {
                        val exams: String = jsonArray.getString(i)
                        examLs.add(exams)
                    }
                    prepareYearAndExamSpinnerAdapter(yearList, examLs)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Util.CustomToast.somethingWentWrongToast()
                }
            } else {
                Util.CustomToast.show(data, Util.CustomToast.INFO)
            }
        }
    }

    /**
     * The input is copied into a mutable list so that sortStudent can reorder it in place.
     * categoryStudents is updated even when the list is empty, and a new adapter is built on each
     * call.
     */
    private fun setUpCategoryRecyclerView(categoryStudentList: List<CategoryStudent>) {
        val studentList = categoryStudentList.toMutableList()
        categoryStudents = studentList
        if (categoryStudentList.isNotEmpty()) {
            binding.rvStudentList.visibility = VISIBLE
            binding.noTicketPlaceholder.noDataHolderRl.visibility = GONE

            // The adapter gets the same list as categoryStudents, so sorting it in place reorders
            // the adapter's list once notifyDataSetChanged runs.
            categoryWiseRvAdapter = CategoryWiseRvAdapter(studentList)
            binding.rvStudentList.adapter = categoryWiseRvAdapter

        } else {
            showNoDataPlaceholder()
        }
    }

    /**
     * Called when the category spinner or either student list is empty; it swaps the recycler view
     * for the no-data holder and fills its two text lines.
     */
    fun showNoDataPlaceholder() {
        binding.rvStudentList.visibility = GONE
        binding.noTicketPlaceholder.noDataHolderRl.visibility = VISIBLE
        binding.noTicketPlaceholder.noDataHeader.text = getString(R.string.no_data_available)
        binding.noTicketPlaceholder.noDataFooter.text =
            getString(R.string.looks_like_there_s_no_data_in_here)
    }

    /**
     * The list is stored by reference rather than copied, so sorting objectiveStudents reorders
     * this same list. The click lambda also indexes this list, so a tapped position still matches
     * the student shown after a sort.
     */
    private fun setUpObjectiveRecyclerView(objectiveStudentList: List<ObjectiveStudent>) {
        objectiveStudents = objectiveStudentList
        if (objectiveStudentList.isNotEmpty()) {
            binding.rvStudentList.visibility = VISIBLE
            binding.noTicketPlaceholder.noDataHolderRl.visibility = GONE
            // Counts students whose marksStatus is 2; for example, 4 such students out of 10 gives
            // "4/10".
            var statusCounter = 0
            objectiveStudentList.forEach {
                if (it.marksStatus == 2) {
                    statusCounter++
                }
            }
            val adapter = ObjectiveWiseRvAdapter(objectiveStudentList) { studentIndex ->
                showBottomSheet(objectiveStudentList[studentIndex], studentIndex)
            }
            binding.rvStudentList.adapter = adapter
            binding.tvStudentCounter.text = "$statusCounter/${objectiveStudentList.size}"

        } else {
            showNoDataPlaceholder()
        }

    }

    /**
     * Opens a new ObjectiveWiseBottomSheet on each tap, passing the student and its index.
     */
    private fun showBottomSheet(studentData: ObjectiveStudent, studentIndex: Int) {
        ObjectiveWiseBottomSheet(
            studentData,
            studentIndex
        ).also { bottomSheet ->
            bottomSheet.show(supportFragmentManager, bottomSheet.tag)
        }
    }

    /**
     * Builds new adapters on each call, replacing any earlier ones, with entries in list order.
     */
    private fun prepareYearAndExamSpinnerAdapter(
        yearList: List<String>,
        examList: List<String>,
    ) {
        val yearAdapter = SpinnerAdapter(this).spinnerAdapter()
        val examAdapter = SpinnerAdapter(this).spinnerAdapter()

        for (year in yearList) {
            yearAdapter.add(year)
        }
        binding.spinnerClassParent.spinnerYear.adapter = yearAdapter

        for (exam in examList) {
            examAdapter.add(exam)
        }
        binding.spinnerClassParent.spinnerExam.adapter = examAdapter
    }

    /**
     * The visibility changes come before the early returns, so the panel toggles and the subject
     * row appears even when no class or section is selected. If the section is missing,
     * selectedClass has already been updated by then.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnApplyFilter -> {
                val spinnerData = binding.spinnerClassParent
                hideSpinnerClassSpinner()
                binding.spinnerSubjectThemeObjective.llParent.visibility = VISIBLE
                binding.spinnerCategoryParent.llParent.visibility =
                    if (isObjectiveWise) GONE else VISIBLE

                // When the class or section spinner has no selection, nothing is applied.
                val classModel =
                    spinnerData.spinnerClass.selectedItem as? ClassSectionModel ?: return

                viewModel.selectedClass = classModel.gradeName
                val sectionModel =
                    spinnerData.spinnerSection.selectedItem as? SectionSubjectModel ?: return

                viewModel.selectedSection = sectionModel.sectionName

                // An empty year or exam spinner gives an empty string. With class "5", section
                // "A", year "Y" and exam "E", the header reads "5(A) Y E".
                viewModel.selectedYear = spinnerData.spinnerYear.selectedItem?.toString() ?: ""
                viewModel.selectedExam = spinnerData.spinnerExam.selectedItem?.toString() ?: ""
                val textToBind =
                    "${viewModel.selectedClass}(${viewModel.selectedSection}) ${viewModel.selectedYear} ${viewModel.selectedExam}"
                binding.tvExam.text = textToBind

                // The collection runs in lifecycleScope, so it is cancelled when the activity is
                // destroyed; collectLatest cancels the handling of an emission when a newer one
                // arrives. Each apply click launches another collection.
                lifecycleScope.launch {
                    viewModel.fetchTheme().collectLatest(
                        IntegratedCurriculumActivityOnClickClosure1x1x1(this@IntegratedCurriculumActivity)
                    )
                }
            }

            // Tapping the header only toggles the filter panel and its arrow.
            R.id.tvExam -> {
                hideSpinnerClassSpinner()
            }

            R.id.btnSubmitMarks -> {
                // categoryWiseRvAdapter is lateinit and is only assigned once a non-empty category
                // list was shown; pressing submit before that does nothing.
                if (!::categoryWiseRvAdapter.isInitialized) return
                // The submitted data comes from the adapter's studentListToSubmit rather than from
                // categoryStudents.
                val studentDataToSubmit = categoryWiseRvAdapter.studentListToSubmit
                submitCategoryWiseMarks(studentDataToSubmit)
                hideKeyboard()
            }
        }
    }

    /**
     * Toggles the filter panel: VISIBLE becomes GONE, and any other state becomes VISIBLE. The
     * arrow is flipped by isRotated on its own, so the two stay in step only because every call
     * flips both.
     */
    private fun hideSpinnerClassSpinner() {
        binding.spinnerClassParent.llParent.visibility =
            if (binding.spinnerClassParent.llParent.visibility == VISIBLE) GONE else VISIBLE
        val drawableDown = resources.getDrawable(R.drawable.baseline_keyboard_arrow_down_24)
        val drawableUp = resources.getDrawable(R.drawable.baseline_keyboard_arrow_up_24)
        if (isRotated) {
            binding.tvExam.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null)
            isRotated = false

        } else {
            binding.tvExam.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUp, null)
            isRotated = true
        }
    }

    /**
     * Each call observes a new LiveData returned by submitCategoryMarks and shows a toast for the
     * loading, success and error states; on success, the marks counter observer is registered
     * again.
     */
    private fun submitCategoryWiseMarks(studentListToSubmit: List<CategoryStudentDTO>) {
        val data = viewModel.submitCategoryMarks(studentListToSubmit)
        data.observe(this) { result ->
            when (result) {
                is Resource.Loading -> {
                    Util.CustomToast.show("Submitting", Util.CustomToast.INFO)
                }

                is Resource.Success -> {
                    val response = result.data as SimpleResponseDTO?
                    Util.CustomToast.show(response?.message, Util.CustomToast.SUCCESS)
                    updateMarksCounter()
                }

                is Resource.Error -> {
                    Util.CustomToast.show(result.message, Util.CustomToast.ERROR)
                }
            }
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = this.currentFocus
        // With no focused view there is no window token to use, so the keyboard is left as it is.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Reuses the attendance sort layout and forces the symbol-number and registration-number rows
     * visible. Each option has a row listener and a button listener, and each one dismisses the
     * dialog, records lastSort and sorts.
     */
    private fun showSortLayoutPopUpDialog() {
        val dialog = AlertDialog.Builder(this)
        val dialogLayout = View.inflate(
            this, R.layout.attendance_sort_dialog,
            null
        )
        val rollNoParentLayout = dialogLayout.findViewById<LinearLayout>(R.id.roll_no)
        val nameParentLayout = dialogLayout.findViewById<LinearLayout>(R.id.name)
        val classRollNoParentLayout =
            dialogLayout.findViewById<LinearLayout>(R.id.class_roll_no_parent)
        val maleSortLayout = dialogLayout.findViewById<LinearLayout>(R.id.llMaleSort)
        val femaleSortLayout = dialogLayout.findViewById<LinearLayout>(R.id.llfemaleSort)
        val symbolNoParentLayout = dialogLayout.findViewById<LinearLayout>(R.id.symbolNo)
        val symbolNoViewLayout = dialogLayout.findViewById<View>(R.id.symbolNoBorder)
        val regNoParentLayout = dialogLayout.findViewById<LinearLayout>(R.id.registrationNumber)
        val nameRadioButton = dialogLayout.findViewById<AppCompatRadioButton>(R.id.name_button)
        val rollRadioButton = dialogLayout.findViewById<AppCompatRadioButton>(R.id.roll_button)
        val classRollNoRadioButton =
            dialogLayout.findViewById<AppCompatRadioButton>(R.id.class_roll_no)
        val cpMaleSort = dialogLayout.findViewById<AppCompatRadioButton>(R.id.cpMaleSort)
        val cpfeMaleSort = dialogLayout.findViewById<AppCompatRadioButton>(R.id.cpfeMaleSort)

        val cpfSymbolNo = dialogLayout.findViewById<AppCompatRadioButton>(R.id.cpSymbolNo)
        val cpfRegistrationNumber =
            dialogLayout.findViewById<AppCompatRadioButton>(R.id.cpRegistrationNumber)
        symbolNoParentLayout.visibility = VISIBLE
        regNoParentLayout.visibility = VISIBLE
        symbolNoViewLayout.visibility = VISIBLE

        dialogLayout.visibility = VISIBLE
        dialog.setView(dialogLayout)
        val dialogK = dialog.create()
        dialogK.show()

        // The saved preference is read only while lastSort is empty; an empty or unknown key
        // checks the name button.
        if (lastSort.isEmpty()) {
            lastSort =
                sharedPreferences.getString(Util.generateUserSpecificKey("sort_selected"), "")!!
        }
        // The buttons are checked here, before any listener is attached below, so this
        // preselection does not dismiss the dialog or trigger a sort.
        when (lastSort) {
            "female" -> cpfeMaleSort.isChecked =
                true

            "registration_no" -> cpfRegistrationNumber.isChecked =
                true

            "symbol_no" -> cpfSymbolNo.isChecked = true
            "male" -> cpMaleSort.isChecked = true
            "name" -> nameRadioButton.isChecked = true
            "roll" -> rollRadioButton.isChecked = true
            "class_roll_no" -> classRollNoRadioButton.isChecked =
                true

            else -> nameRadioButton.isChecked = true
        }
        maleSortLayout.setOnClickListener {
            dialogK.dismiss()
            lastSort = "male"
            sortStudent("male")
        }
        // The male, female and name checked-change listeners act only when the button becomes
        // checked.
        cpMaleSort.setOnCheckedChangeListener { _: CompoundButton?, checked: Boolean ->
            if (checked) {
                dialogK.dismiss()
                lastSort = "male"
                sortStudent("male")
            }
        }
        femaleSortLayout.setOnClickListener {
            dialogK.dismiss()
            lastSort = "female"
            sortStudent("female")
        }
        cpfeMaleSort.setOnCheckedChangeListener { _: CompoundButton?, checked: Boolean ->
            if (checked) {
                dialogK.dismiss()
                lastSort = "female"
                sortStudent("female")
            }
        }
        nameRadioButton.setOnCheckedChangeListener { _: CompoundButton?, checked: Boolean ->
            if (checked) {
                dialogK.dismiss()
                lastSort = "name"
                sortStudent("name")
            }
        }
        nameParentLayout.setOnClickListener {
            dialogK.dismiss()
            lastSort = "name"
            sortStudent("name")
        }
        // The roll button's listener runs on any change of its checked state, not only when it
        // becomes checked.
        rollRadioButton.setOnCheckedChangeListener { _: CompoundButton?, _: Boolean ->
            dialogK.dismiss()
            lastSort = "roll"
            sortStudent("roll")
        }
        rollNoParentLayout.setOnClickListener {
            dialogK.dismiss()
            lastSort = "roll"
            sortStudent("roll")
        }
        classRollNoParentLayout.setOnClickListener {
            dialogK.dismiss()
            lastSort = "class_roll_no"
            sortStudent("class_roll_no")
        }
        // The class-roll, symbol-number and registration-number buttons use click listeners rather
        // than checked-change listeners.
        classRollNoRadioButton.setOnClickListener {
            dialogK.dismiss()
            lastSort = "class_roll_no"
            sortStudent("class_roll_no")
        }

        symbolNoParentLayout.setOnClickListener {
            dialogK.dismiss()
            lastSort = "symbol_no"
            sortStudent("symbol_no")
        }
        cpfSymbolNo.setOnClickListener {
            dialogK.dismiss()
            lastSort = "symbol_no"
            sortStudent("symbol_no")
        }
        regNoParentLayout.setOnClickListener {
            dialogK.dismiss()
            lastSort = "registration_no"
            sortStudent("registration_no")
        }
        cpfRegistrationNumber.setOnClickListener {
            dialogK.dismiss()
            lastSort = "registration_no"
            sortStudent("registration_no")
        }
    }

    /**
     * Chooses the list by mode and a comparator object by key, then sorts that list in place. Any
     * exception, including the !! on a list that is still null, is caught and shown as the
     * stud_not_find toast, and an unknown key sorts nothing.
     */
    private fun sortStudent(s: String) {
        when (s) {
            "female" -> try {
                if (isObjectiveWise) {
                    Collections.sort(objectiveStudents!!) { o1: ObjectiveStudent, o2: ObjectiveStudent ->
                        IntegratedCurriculumActivitySortStudentClosure7(
                            o1,
                            o2
                        )
                    }
                } else {
                    Collections.sort(categoryStudents!!) { o1: CategoryStudent, o2: CategoryStudent ->
                        IntegratedCurriculumActivitySortStudentClosure8(
                            o1,
                            o2
                        )
                    }
                }

            } catch (noSuchElementException: Exception) {
                noSuchElementException.printStackTrace()
                Util.CustomToast.show(
                    resources.getString(R.string.stud_not_find),
                    Util.CustomToast.ERROR
                )
            }

            "registration_no" -> try {
                if (isObjectiveWise) {
                    Collections.sort(objectiveStudents!!) { o1: ObjectiveStudent, o2: ObjectiveStudent ->
                        IntegratedCurriculumActivitySortStudentClosure11(
                            o1,
                            o2
                        )
                    }
                } else {
                    Collections.sort(categoryStudents!!) { o1: CategoryStudent, o2: CategoryStudent ->
                        IntegratedCurriculumActivitySortStudentClosure12(
                            o1,
                            o2
                        )
                    }
                }

            } catch (noSuchElementException: Exception) {
                noSuchElementException.printStackTrace()
                Util.CustomToast.show(
                    resources.getString(R.string.stud_not_find),
                    Util.CustomToast.ERROR
                )
            }

            "symbol_no" -> try {
                if (isObjectiveWise) {
                    Collections.sort(objectiveStudents!!) { o1: ObjectiveStudent, o2: ObjectiveStudent ->
                        IntegratedCurriculumActivitySortStudentClosure9(
                            o1,
                            o2
                        )
                    }
                } else {
                    Collections.sort(categoryStudents!!) { o1: CategoryStudent, o2: CategoryStudent ->
                        IntegratedCurriculumActivitySortStudentClosure10(
                            o1,
                            o2
                        )
                    }
                }

            } catch (noSuchElementException: Exception) {
                noSuchElementException.printStackTrace()
                Util.CustomToast.show(
                    resources.getString(R.string.stud_not_find),
                    Util.CustomToast.ERROR
                )
            }

            "male" -> try {
                if (isObjectiveWise) {
                    Collections.sort(objectiveStudents!!) { o1: ObjectiveStudent, o2: ObjectiveStudent ->
                        IntegratedCurriculumActivitySortStudentClosure5(
                            o1,
                            o2
                        )
                    }
                } else {
                    Collections.sort(categoryStudents!!) { o1: CategoryStudent, o2: CategoryStudent ->
                        IntegratedCurriculumActivitySortStudentClosure6(
                            o1,
                            o2
                        )
                    }
                }

            } catch (noSuchElementException: Exception) {
                noSuchElementException.printStackTrace()
                Util.CustomToast.show(
                    resources.getString(R.string.stud_not_find),
                    Util.CustomToast.ERROR
                )
            }

            "name" -> try {
                if (isObjectiveWise) {
                    Collections.sort(objectiveStudents!!) { o1: ObjectiveStudent, o2: ObjectiveStudent ->
                        IntegratedCurriculumActivitySortStudentClosure3(
                            o1,
                            o2
                        )
                    }
                } else {
                    Collections.sort(categoryStudents!!) { o1: CategoryStudent, o2: CategoryStudent ->
                        IntegratedCurriculumActivitySortStudentClosure4(
                            o1,
                            o2
                        )
                    }
                }
            } catch (noSuchElementException: Exception) {
                noSuchElementException.printStackTrace()
                Util.CustomToast.show(
                    resources.getString(R.string.stud_not_find),
                    Util.CustomToast.ERROR
                )
            }

            "roll" -> try {
                if (isObjectiveWise) {
                    Collections.sort(objectiveStudents!!) { o1: ObjectiveStudent, o2: ObjectiveStudent ->
                        IntegratedCurriculumActivitySortStudentClosure13(
                            o1,
                            o2
                        )
                    }
                } else {
                    Collections.sort(categoryStudents!!) { o1: CategoryStudent, o2: CategoryStudent ->
                        IntegratedCurriculumActivitySortStudentClosure14(
                            o1,
                            o2
                        )
                    }
                }

            } catch (noSuchElementException: Exception) {
                noSuchElementException.printStackTrace()
                Util.CustomToast.show(
                    resources.getString(R.string.stud_not_find),
                    Util.CustomToast.ERROR
                )
            }

            "class_roll_no" -> try {
                if (isObjectiveWise) {
                    Collections.sort(objectiveStudents!!) { o1: ObjectiveStudent, o2: ObjectiveStudent ->
                        IntegratedCurriculumActivitySortStudentClosure(
                            o1,
                            o2
                        )
                    }
                } else {
                    Collections.sort(categoryStudents!!) { o1: CategoryStudent, o2: CategoryStudent ->
                        IntegratedCurriculumActivitySortStudentClosure2(
                            o1,
                            o2
                        )
                    }
                }
            } catch (noSuchElementException: Exception) {
                noSuchElementException.printStackTrace()
                Util.CustomToast.show(
                    resources.getString(R.string.stud_not_find),
                    Util.CustomToast.ERROR
                )
            }
        }


        // The adapter is notified whether or not a sort succeeded; because both adapters hold the
        // same list instances that were sorted, the new order shows without rebuilding them.
        if (binding.rvStudentList.adapter != null) {
            val adapter = binding.rvStudentList.adapter
            adapter?.notifyDataSetChanged()
        }
    }


    /**
     * Home goes back, sort opens the dialog, and any other id returns false so it is left to other
     * handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                super.onBackPressed()
                true
            }

            R.id.action_sort -> {
                showSortLayoutPopUpDialog()
                true
            }

            else -> false
        }
    }

    /**
     * The viewModels() delegate is lazy and scoped to this activity, so declaring it at the end
     * does not matter; it is first created by the observe call in onCreate.
     */
    val viewModel: IntegratedCurriculumViewModel by viewModels()
}
