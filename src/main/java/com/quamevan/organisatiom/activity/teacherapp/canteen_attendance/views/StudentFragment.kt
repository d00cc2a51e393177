/*
 * Lists the students of the selected canteen meal plan and records their attendance by QR scan.
 * Choosing a meal plan stores its id in the activity-scoped view model and restarts a collector on
 * studentUploadedList. The class and meal-plan filter spinners post text into two LiveData, which
 * a MediatorLiveData merges into one pair for the filter observer. A decoded QR username is
 * matched against the remaining, new and waiting lists of the selected plan. A match is recorded
 * or reported; an unknown username opens a confirmation dialog that can add a placeholder student.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.ScanMode
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.UserEntity
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.viewmodels.CanteenViewModel
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views.adapter.CustomSpinnerAdapter
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views.adapter.UserRecyclerViewAdapter
import com.quamevan.organisatiom.activity.teacherapp.databinding.FragmentUserCanteenBinding
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StudentFragment : Fragment(), View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Scoped to the host activity, so other fragments of the same activity see the same selected
     * meal plan and lists.
     */
    internal val viewModel: CanteenViewModel by activityViewModels()
    internal var filteredWaitingList = listOf<UserEntity>()
    /**
     * Created in initializeQRViews during onCreateView; showQrCodeScannerDialog and onPause rely
     * on it already being set.
     */
    internal lateinit var codeScanner: CodeScanner
    internal lateinit var binding: FragmentUserCanteenBinding
    lateinit var adapter: UserRecyclerViewAdapter
    private var qrScannerDialog: Dialog? = null
    /**
     * Holds the only running studentUploadedList collector so the next meal-plan selection can
     * cancel it.
     */
    private var mealPlanCollectorJob: Job? = null
    var alertDialog: AlertDialog? = null

    /**
     * Latest text of the class spinner, or "Class" when its placeholder is chosen.
     */
    private val selectedClassLiveData = MutableLiveData<String>()
    private val selectedHasMealPlanLiveData = MutableLiveData<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUserCanteenBinding.inflate(inflater, container, false)


        adapter = UserRecyclerViewAdapter()
        binding.rvUserList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rvUserList.adapter = adapter

        binding.btnScanQr.setOnClickListener(this)

        binding.customSpinner.onItemSelectedListener = this
        binding.spinnerClass.onItemSelectedListener = this
        binding.spinnerSec.onItemSelectedListener = this

        addMealPlansToSpinner()
        initializeQRViews()

        return binding.root
    }

    /**
     * The scanner is bound to a view inflated from qr_layout, and that same view becomes the
     * dialog's content, so the dialog shows the camera preview.
     */
    private fun initializeQRViews() {
        qrScannerDialog?.dismiss() // Dismiss any existing dialog

        val inflater = View.inflate(context, R.layout.qr_layout, null)
        val scannerView = inflater.findViewById<CodeScannerView>(R.id.scanner_view)

        codeScanner = CodeScanner(requireActivity(), scannerView)

        // Initialize the dialog
        qrScannerDialog = Dialog(requireContext(), R.style.AppTheme)

        qrScannerDialog?.let {
            it.setCanceledOnTouchOutside(true)
            // Cancelling by back press or by touching outside stops the preview and frees the
            // camera, the same as the cross button.
            it.setOnCancelListener {
                codeScanner.stopPreview()
                codeScanner.releaseResources()
            }
            it.setContentView(inflater)
            // Besides closing the scanner, the cross button clears users without a meal plan and
            // reloads, but only when there is a network connection.
            inflater.findViewById<RelativeLayout>(R.id.cross).setOnClickListener {
                codeScanner.stopPreview()
                codeScanner.releaseResources()
                qrScannerDialog!!.dismiss()
                if (Utilities(requireContext()).hasInternetConnection()) {
                    viewModel.deleteAllUsersWithoutMealPlan()
                    viewModel.refresh()
                }
            }
        }

    }

    private fun addMealPlansToSpinner() {
        viewModel.mealPlanList.observe(viewLifecycleOwner) { mealPlanList ->
            if (mealPlanList.isNotEmpty()) {
                binding.cvMealPlan.visibility = View.VISIBLE
                binding.customSpinner.adapter = CustomSpinnerAdapter(
                    requireContext(),
                    R.layout.meal_plan_rv_item_layout,
                    mealPlanList
                )
                // When a plan is already selected, this is that plan's index, or -1 if it is no
                // longer in the list; with nothing selected it is null, so the first active plan
                // is used.
                val indexToSelect =
                    if (viewModel.selectedStudentMealPlan.value.isNotEmpty()) mealPlanList.indexOfFirst { it.id == viewModel.selectedStudentMealPlan.value }
                    else null

                val activeMealIndex = indexToSelect ?: mealPlanList.indexOfFirst { it.active }

                // If there's a valid index, set it as the selected item
                if (activeMealIndex != -1) {
                    binding.customSpinner.setSelection(activeMealIndex)
                }
            }
        }
    }


    internal fun addFilterSpinnerAndList() {
        // A snapshot of the uploaded students for the current plan; the filter uses this list
        // until the method is called again.
        val filteredByList =
            viewModel.studentUploadedList.value.filter { it.mealId == viewModel.selectedStudentMealPlan.value }
        //set data to the spinner
        val classes = filteredByList.map { it.className }.distinct()
        // Position 0 is a "Class" placeholder, so picking it posts the literal text "Class" to the
        // filter.
        val classesMap = mutableListOf<String?>("Class")
        classesMap.addAll(classes)
        binding.spinnerClass.adapter =
            ArrayAdapter(requireContext(), R.layout.spinner_text_view, classesMap)

        // These exact strings reach the filter through selectedHasMealPlanLiveData.
        val items = listOf("All Student", "Meal Plan", "No Meal Plan")
        binding.spinnerSec.adapter = ArrayAdapter(requireContext(), R.layout.spinner_text_view, items)

        // Emits a new pair whenever either spinner changes, using "" for the side that has not
        // been set yet.
        val mediator = MediatorLiveData<Pair<String, String>>()

        mediator.addSource(selectedClassLiveData) { clazz ->
            mediator.value = Pair(clazz, selectedHasMealPlanLiveData.value ?: "")
        }
        mediator.addSource(selectedHasMealPlanLiveData) { hasMealPlan ->
            mediator.value = Pair(selectedClassLiveData.value ?: "", hasMealPlan)
        }

        // Each call builds a new mediator and observer tied to the filteredByList of that moment;
        // the observer follows the fragment's lifecycle, not the view's.
        val filterObserver = StudentFragmentAddFilterSpinnerAndListClosure3(filteredByList, this)
        mediator.observe(this) { filterObserver(it) }
    }


    override fun onItemSelected(p0: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (p0?.id) {
            R.id.customSpinner -> {
                // The position indexes mealPlanList, the same list the spinner adapter shows; if
                // that list is null the selection becomes "".
                viewModel.selectedStudentMealPlan.value = viewModel.mealPlanList.value?.get(position)?.id ?: ""
                binding.tvActive.visibility =
                    if (viewModel.mealPlanList.value?.get(position)?.active == true) View.VISIBLE else View.GONE
                // Makes the drop-down open just below the spinner instead of covering it.
                binding.customSpinner.dropDownVerticalOffset = binding.customSpinner.height

                // Every selection of this spinner launches a new collector in lifecycleScope.
                // The earlier collector is cancelled first, so only one runs at a time.
                mealPlanCollectorJob?.cancel()
                mealPlanCollectorJob = lifecycleScope.launch {
                    viewModel.studentUploadedList.collectLatest(StudentFragmentOnItemSelectedClosure1x1(this@StudentFragment))
                }
            }

            R.id.spinnerSec -> {
                // postValue hands the text to the mediator on a later main-thread pass, and the
                // list jumps to the top for the new filter.
                selectedHasMealPlanLiveData.postValue(binding.spinnerSec.selectedItem.toString())
                binding.rvUserList.scrollToPosition(0)
            }
            R.id.spinnerClass -> {
                selectedClassLiveData.postValue(binding.spinnerClass.selectedItem.toString())
            }
        }
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {}
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.btnScanQr -> {
                showQrCodeScannerDialog()
            }

        }
    }


    private fun showQrCodeScannerDialog() {
        // Results are handled on the UI thread because handleScannedUser shows toasts and dialogs.
        codeScanner.setDecodeCallback {
            requireActivity().runOnUiThread {
                handleScannedUser(it.text, StudentFragmentShowQrCodeScannerDialogClosure1x1x1(this))
            }
        }

        codeScanner.startPreview()
        codeScanner.autoFocusMode = AutoFocusMode.SAFE
        // SINGLE mode decodes one code per preview run instead of scanning continuously.
        codeScanner.scanMode = ScanMode.SINGLE
        codeScanner.isAutoFocusEnabled = true
        codeScanner.isFlashEnabled = false
        qrScannerDialog!!.show()
    }

    override fun onPause() {
        // Frees the camera whenever the fragment pauses; showQrCodeScannerDialog starts the
        // preview again when the dialog is next opened.
        codeScanner.releaseResources()
        super.onPause()
    }

    /**
     * The checks run in a fixed order: remaining (record), then the new list (already uploaded),
     * then the waiting list (already recorded), then the dialog. A username found in both
     * remaining and waiting is therefore recorded. A null username, or a dialog that is already
     * showing, returns without calling compilation.
     */
    private fun handleScannedUser(username: String?, compilation: () -> Unit) {
        username?.let { user ->
            val remaining = viewModel.remainingListFlow.value.filter { it.mealId == viewModel.selectedStudentMealPlan.value && !it.is_teacher }
            val waiting = viewModel.waitingListFlow.value.filter { it.mealId == viewModel.selectedStudentMealPlan.value && !it.is_teacher }
            val new = viewModel.newUpdatedListFlow.value.filter { it.mealId == viewModel.selectedStudentMealPlan.value && !it.is_teacher }
            val remain = remaining.find { it.username == user }
            // waitingUser is looked up in the new list and scannedUser in the waiting list.
            val waitingUser = new.find { it.username == user }
            val scannedUser = waiting.find { it.username == user }
            if (remain != null) {
                updateUser(remain)
                compilation()
                return
            }

            waitingUser?.let {
                Util.CustomToast.show("${it.name} is already uploaded", Util.CustomToast.INFO)
                compilation()
                return
            }

            scannedUser?.let {
                Util.CustomToast.show("${it.name} is already recorded", Util.CustomToast.INFO)
                compilation()
                return
            }

            // Repeated decodes while the prompt is open are dropped, so only one dialog stacks up.
            alertDialog?.let {
                if (it.isShowing) {
                    return
                }
            }

            showDialog(user, compilation)

        }
    }

    /**
     * Offline, the attendance is written locally through updateUser with the current plan id, and
     * a toast appears on success. Online, the user is uploaded and only a log line marks success.
     */
    internal fun updateUser(user: UserEntity) {
        lifecycleScope.launch {
            if (!Utilities(requireContext()).hasInternetConnection()) {
                if (viewModel.updateUser(user.username, viewModel.selectedStudentMealPlan.value)) {
                    Util.CustomToast.show("${user.name} has been recorded", Util.CustomToast.SUCCESS)
                }
            } else {
                if (viewModel.uploadUser(user)) {
                    Log.d("TAG", "updateUser: ")
                }
            }
        }
    }

    fun showDialog(username: String, compilation: () -> Unit) {
        alertDialog = AlertDialog.Builder(context)
            .setTitle("Student is not in a meal plan")
            .setMessage("Do you still want to continue?")
            .setPositiveButton(R.string.dialog_ok) { dialog, _ ->
                val uniqueId = "$username${viewModel.selectedStudentMealPlan.value}"
                val student = UserEntity(
                    uniqueId,
                    viewModel.selectedStudentMealPlan.value,
                    "New Student",
                    username,
                    date = LocalDateTime.now()
                        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                    is_teacher = false
                )

                // The coroutine receives the new student, the dialog and compilation, so
                // dismissing and continuing happen after that work.
                lifecycleScope.launch(
                    block = StudentFragmentShowDialogClosure1x1(this@StudentFragment, student, dialog, compilation)
                )
            }
            .setCancelable(true)
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
                // Cancelling still calls compilation, just like the other outcomes of a scan.
                Util.CustomToast.show("Canceled", Util.CustomToast.INFO)
                compilation()
            }.create()
        // Kept in alertDialog so that handleScannedUser can detect a prompt that is still showing.
        alertDialog?.show()
    }


}
