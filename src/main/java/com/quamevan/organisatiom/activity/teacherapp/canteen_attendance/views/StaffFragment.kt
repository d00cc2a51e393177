/*
 * Runs the staff side of canteen attendance: a meal-plan spinner, a list of staff users and a QR
 * scanner shown in a full-screen dialog. Picking a plan stores its id in
 * viewModel.selectedStaffMealPlan and restarts a collector on staffUploadedList. Each scanned
 * username is checked against the remaining, new-updated and waiting lists, narrowed to that plan
 * and to teachers. A match in the remaining list is recorded locally or uploaded, depending on
 * connectivity. An unknown user goes through a confirmation dialog that builds a new UserEntity.
 * onCreateView must run first, because it creates codeScanner and qrDialog, which the scan paths
 * use.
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
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.ScanMode
import com.google.zxing.Result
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import me.dm7.barcodescanner.zxing.ZXingScannerView

class StaffFragment : Fragment(), View.OnClickListener, AdapterView.OnItemSelectedListener, ZXingScannerView.ResultHandler {

    /**
     * Built lazily on first access; inside onCreateView, addMealPlansToSpinner is the first code
     * to read it.
     */
    internal val viewModel: CanteenViewModel by createViewModelLazy(
        CanteenViewModel::class,
        StaffFragmentSpecialInlinedActivityViewModelsDefaultClosure(this),
        factoryProducer = StaffFragmentSpecialInlinedActivityViewModelsDefaultClosure2(this)
    )
    lateinit var binding: FragmentUserCanteenBinding
    /**
     * One instance lives as long as the fragment and is attached to rvUserList again each time the
     * view is created.
     */
    val adapter = UserRecyclerViewAdapter()
    private var scannerView: ZXingScannerView? = null
    /**
     * Holds the "not in a meal plan" dialog so that handleScannedUser can check isShowing and
     * avoid opening a second one; the getter and setter below expose it.
     */
    private var dialog: AlertDialog? = null
    private var qrDialog: Dialog? = null
    /**
     * Job of the current staffUploadedList collector; it is replaced on every spinner selection.
     */
    private var staffUploadedJob: Job? = null
    /**
     * Assigned in initializeQRViews, called from onCreateView; showQrCodeScannerDialog and the
     * dialog listeners throw if they run before that.
     */
    lateinit var codeScanner: CodeScanner
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUserCanteenBinding.inflate(inflater, container, false)
        binding.rvUserList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvUserList.adapter = adapter
        binding.btnScanQr.setOnClickListener(this)
        // The listener is set before the observer fills the adapter, so the setSelection call
        // there reaches onItemSelected.
        binding.customSpinner.onItemSelectedListener = this
        addMealPlansToSpinner()
        initializeQRViews()
        return binding.root
    }
    private fun initializeQRViews() {
        // A view created again builds a fresh dialog, so any earlier one is dismissed first rather
        // than left attached to an old layout.
        qrDialog?.dismiss()
        val root = View.inflate(context, R.layout.qr_layout, null)
        val headerText = root.findViewById<TextView>(R.id.header_title)
        headerText.text = getString(R.string.scan_staff_qr_code)
        val scannerView = root.findViewById<CodeScannerView>(R.id.scanner_view)
        // Each call binds a new scanner to the CodeScannerView inside the dialog layout, replacing
        // the previous one.
        codeScanner = CodeScanner(requireActivity(), scannerView)
        qrDialog = Dialog(requireContext(), R.style.AppTheme)
        qrDialog?.setCanceledOnTouchOutside(true)
        // Back or an outside touch only stops the preview and releases the camera; unlike the
        // cross button, it does not refresh data.
        qrDialog?.setOnCancelListener {
            codeScanner.stopPreview()
            codeScanner.releaseResources()
        }
        qrDialog?.setContentView(root)
        val cross = root.findViewById<RelativeLayout>(R.id.cross)
        cross.setOnClickListener {
            codeScanner.stopPreview()
            codeScanner.releaseResources()
            qrDialog?.dismiss()
            // Offline, the cross only closes the dialog; online, it also drops users without a
            // meal plan and reloads.
            if (Utilities(requireContext()).hasInternetConnection()) {
                viewModel.deleteAllUsersWithoutMealPlan()
                viewModel.refresh()
            }
        }
    }

    fun getAlertDialog(): AlertDialog? {
        return dialog
    }

    fun setAlertDialog(dialog: AlertDialog?) {
        this.dialog = dialog
    }

    private fun addMealPlansToSpinner() {
        viewModel.mealPlanList.observe(viewLifecycleOwner) { mealPlanList ->
            if (mealPlanList.isNotEmpty()) {
                binding.cvMealPlan.visibility = View.VISIBLE
                val adapter = CustomSpinnerAdapter(
                    requireContext(),
                    R.layout.meal_plan_rv_item_layout,
                    mealPlanList
                )
                binding.customSpinner.adapter = adapter
                // Prefer the previously selected plan, otherwise the active one
                var index: Int? = null
                // selectedStaffMealPlan.value is a non-null String. With no saved id, index stays
                // null and the active plan is looked up. If the saved id is not in the list,
                // indexOfFirst gives -1, so index is not null and the active-plan lookup is
                // skipped.
                if (viewModel.selectedStaffMealPlan.value.isNotEmpty()) {
                    index = mealPlanList.indexOfFirst { it.id == viewModel.selectedStaffMealPlan.value }
                }
                if(index == null) {
                    index = mealPlanList.indexOfFirst { it.active }
                }
                // -1 means no plan matched, and the spinner is left at whatever the new adapter
                // shows by default.
                if(index != -1) {
                    binding.customSpinner.setSelection(index)
                }
            }
        }

    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The position maps straight into mealPlanList.value, because the spinner adapter was
        // built from that same list; a null list stores an empty id.
        viewModel.selectedStaffMealPlan.value =
            viewModel.mealPlanList.value?.get(position)?.id ?: ""
        val isActive = viewModel.mealPlanList.value?.get(position)?.active == true
        binding.tvActive.visibility = if (isActive) View.VISIBLE else View.GONE
        // Offsetting the drop-down by the spinner's own height opens the list below it instead of
        // over it.
        binding.customSpinner.dropDownVerticalOffset =
            binding.customSpinner.height
        Log.d("MEAL_PLAN", "height: ${binding.cvMealPlan.height}")
        // Each selection starts a new collector in lifecycleScope; the previous collector is
        // cancelled first, so repeated selections replace it rather than add another.
        staffUploadedJob?.cancel()
        // lifecycleScope belongs to the fragment, not its view, so this collector outlives a
        // destroyed view until the next selection cancels it or the fragment is destroyed.
        staffUploadedJob = lifecycleScope.launch {
            viewModel.staffUploadedList.collectLatest(StaffFragmentOnItemSelectedClosure1x1(this@StaffFragment))
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnScanQr -> showQrCodeScannerDialog()
        }
    }

    private fun showQrCodeScannerDialog() {
        // The result is posted to the UI thread, because handleScannedUser shows toasts and
        // dialogs.
        codeScanner.setDecodeCallback { result ->
            requireActivity().runOnUiThread {
                handleScannedUser(result.text, StaffFragmentShowQrCodeScannerDialogClosure1x1x1(this))
            }

        }
        codeScanner.startPreview()
        codeScanner.autoFocusMode = AutoFocusMode.SAFE
        codeScanner.scanMode = ScanMode.SINGLE
        codeScanner.isAutoFocusEnabled = true
        codeScanner.isFlashEnabled = false

        // The scanner is configured before the dialog is shown, so the first frame already uses
        // these settings.
        qrDialog?.show()
    }

    override fun handleResult(rawResult: Result?) {
        // The username is taken from rawResult.toString(); completion restarts the camera on
        // scannerView when one is set.
        handleScannedUser(rawResult.toString()) {
            scannerView?.setResultHandler(this)
            scannerView?.startCamera()
        }
    }

    private fun handleScannedUser(
        username: String?,
        completion: () -> Unit
    ) {
        // A null username does nothing, and completion is not called.
        username?.let { scannedUserName ->
            val selectedMealPlan = viewModel.selectedStaffMealPlan.value

            // The lists are checked in order: remaining, then new-updated, then waiting. A
            // username found both in remaining and in waiting for the selected plan is therefore
            // updated, not reported as already recorded.
            val filteredRemainingList = viewModel.remainingListFlow.value
                .filter { it.mealId == selectedMealPlan && it.is_teacher }

            val filteredWaitingList = viewModel.waitingListFlow.value
                .filter { it.mealId == selectedMealPlan && it.is_teacher }

            val filteredNewUpdatedList = viewModel.newUpdatedListFlow.value
                .filter { it.mealId == selectedMealPlan && it.is_teacher }


            val userInRemainingList = filteredRemainingList.find { it.username == scannedUserName }
            if (userInRemainingList != null) {
                updateUser(userInRemainingList)
                completion()
                return
            }
            val userInNewUpdatedList = filteredNewUpdatedList.find { it.username == scannedUserName }
            if (userInNewUpdatedList != null) {
                Util.CustomToast.show(getString(R.string.is_already_uploaded, userInNewUpdatedList.name), Util.CustomToast.INFO)
                completion()
                return
            }

            val userInWaitingList = filteredWaitingList.find { it.username == scannedUserName }
            if (userInWaitingList != null) {
                Util.CustomToast.show(getString(R.string.is_already_recorded, userInWaitingList.name), Util.CustomToast.INFO)
                completion()
                return
            }

            // Unknown staff member: ask before adding, unless a dialog is already open
            if (dialog?.isShowing == true) {
                return
            }
            // completion is passed on and runs from the dialog, whether the user confirms or
            // cancels.
            showDialog(scannedUserName, completion)

        }
    }

    /**
     * Offline, the user is recorded through viewModel.updateUser with the selected plan, and a
     * toast follows only on true. Online, the whole entity is uploaded. A false result on either
     * path shows nothing.
     */
    internal fun updateUser(user: UserEntity) {
        lifecycleScope.launch {
            // Offline: record locally; online: upload directly
            if (!Utilities(requireContext()).hasInternetConnection()) {
                val result = viewModel.updateUser(
                    user.username,
                    viewModel.selectedStaffMealPlan.value
                )
                if (result) {
                    Util.CustomToast.show(
                        getString(R.string.has_been_recorded, user.username),
                        Util.CustomToast.SUCCESS
                    )
                }
            } else {
                val result = viewModel.uploadUser(user)
                if (result) {
                    Log.d("TAG", "updateUser: ")
                }

            }
        }
    }

    fun showDialog(username: String, function: () -> Unit) {
        // Stored in the field, so a scan that arrives while this dialog is showing is ignored.
        dialog = AlertDialog.Builder(context)
            .setTitle(getString(R.string.staff_is_not_in_a_meal_plan))
            .setMessage(getString(R.string.do_you_still_want_to_continue))
            .setPositiveButton(R.string.dialog_ok) { dialog, _ ->
                val uid = username + viewModel.selectedStaffMealPlan.value
                // The uid above joins the username and plan id with no separator: "staff7" and
                // "plan2" give "staff7plan2".
                val mealId = viewModel.selectedStaffMealPlan.value
                val className = getString(R.string.new_staff)
                val isSpecialCase = false
                val isUploaded = true
                val userActive = false
                val dateTime = LocalDateTime.now()
                // Local time, 24-hour, with the date first and seconds included.
                val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                val formattedDateTime: String = dateTime.format(formatter)
                // The new user gets the new_staff string as its class name and is marked uploaded
                // and inactive; the empty strings fill fields that a scan cannot supply.
                val newUser = UserEntity(
                    uid,
                    mealId,
                    className,
                    username,
                    "",
                    "",
                    "",
                    isSpecialCase,
                    isUploaded,
                    userActive,
                    formattedDateTime,
                    false
                )
                // The work after OK runs in a coroutine that receives the new user, the dialog and
                // completion.
                lifecycleScope.launch(
                    block = StaffFragmentShowDialogClosure1x1(this@StaffFragment, newUser, dialog, function)
                )
            }
            .setCancelable(true)
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
                Util.CustomToast.show(getString(R.string.canceled), Util.CustomToast.INFO)
                // Cancel still calls completion, as the early-return paths in handleScannedUser
                // do.
                function()
            }
            .create()
        dialog?.show()
    }

}
