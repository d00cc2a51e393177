/*
 * Lists pick-up records and records new ones from a scanned or typed student username. onResume
 * and swipe-to-refresh reload the list. The scan buttons open a dialog whose camera view or text
 * field leads to getReceivers, which fetches the student's contacts. chooseReceiver then either
 * records the pick-up directly through addRecord or opens the form. Three view models serve the
 * list, the contact lookup and the new record. scanDialog and scannerView hold the dialog now
 * open, so its handlers and onPause can reach it.
 */
package com.quamevan.organisatiom.activity.teacherapp.student_receiver.view

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityStudentReceiverRecordListBinding
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.student_receiver.model.StudentReceiverDetailData
import com.quamevan.organisatiom.activity.teacherapp.student_receiver.viewmodels.AddStudentReceiverRecordViewModel
import com.quamevan.organisatiom.activity.teacherapp.student_receiver.viewmodels.GetStudentReceiverDetailViewModel
import com.quamevan.organisatiom.activity.teacherapp.student_receiver.viewmodels.StudentReceiverRecordListViewModel
import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * Today's pick-up records. Scanning a student's QR code (or typing the username) shows who may
 * collect the student; choosing one records the pick-up, "someone else" opens a form for a new
 * receiver.
 */
class StudentReceiverRecordList : AppCompatActivity() {
    private lateinit var binding: ActivityStudentReceiverRecordListBinding
    private val recordListViewModel: StudentReceiverRecordListViewModel by viewModels()
    private val receiverDetailViewModel: GetStudentReceiverDetailViewModel by viewModels()
    private val addRecordViewModel: AddStudentReceiverRecordViewModel by viewModels()
    private lateinit var adapter: StudentReceivedRecordListRVAdapter
    private var scanDialog: AlertDialog? = null
    /**
     * Replaced each time the scan dialog opens; onPause and the dialog's dismiss listener stop the
     * camera of the latest one.
     */
    private var scannerView: ZXingScannerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStudentReceiverRecordListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.studentReceiverRecordListToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.studentReceiverRecordListToolbar.title.setText(R.string.pick_up_record)

        adapter = StudentReceivedRecordListRVAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener { getRecords() }
        binding.scanQR.setOnClickListener { showScanDialog() }
        binding.scanQRFAB.setOnClickListener { showScanDialog() }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here rather than only in onCreate also refreshes the list after the
        // add-receiver form closes.
        getRecords()
    }

    private fun getRecords() {
        recordListViewModel.getStudentReceiverRecordList("").observe(this) { resource ->
            binding.swipeRefreshLayout.isRefreshing = resource is Resource.Loading
            when (resource) {
                is Resource.Success -> {
                    // A null reply or data list becomes an empty list, and the total then shows 0.
                    val records = ArrayList(resource.data?.data.orEmpty())
                    adapter.setData(records)
                    binding.totalPickups.text = getString(R.string.total_pickups, records.size)
                    binding.pickedBy.setText(R.string.picked_by_hint)
                    binding.noDataLayout.visibility = View.GONE
                    binding.dataLayout.visibility = View.VISIBLE
                }
                is Resource.Error -> {
                    // On error the list is emptied and the error message takes the total's place.
                    adapter.setData(arrayListOf())
                    binding.totalPickups.text = resource.message
                    binding.pickedBy.text = ""
                    binding.noDataLayout.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
    }

    private fun showScanDialog() {
        // A fresh layout is inflated for each dialog, so typed text and scanner state don't carry
        // over.
        val view = View.inflate(this, R.layout.dialog_scan_student, null)
        val username = view.findViewById<EditText>(R.id.student_username)
        scannerView = view.findViewById(R.id.scanner_view)
        // Dismissing by any route, whether cancel, a typed username or a scan, stops the camera
        // through the dismiss listener.
        scanDialog = AlertDialog.Builder(this).setView(view)
            .setNegativeButton(R.string.cancel, null)
            .setOnDismissListener { scannerView?.stopCamera() }
            .show()
        view.findViewById<Button>(R.id.find_student).setOnClickListener {
            val typed = username.text.toString().trim()
            if (typed.isEmpty()) {
                Util.CustomToast.show(getString(R.string.enter_student_username), Util.CustomToast.WARNING)
            } else {
                scanDialog?.dismiss()
                getReceivers(typed)
            }
        }
        // The scanner starts only if camera permission is already held; otherwise the system
        // prompt is shown, and this dialog still accepts a typed username.
        if (Util.checkPermissions(this, arrayOf(Manifest.permission.CAMERA))) {
            // The decoded QR text is used as the student username, and the dialog closes before
            // the lookup, which also stops the camera.
            scannerView?.setResultHandler { result ->
                scanDialog?.dismiss()
                getReceivers(result.text)
            }
            scannerView?.startCamera()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 83)
        }
    }

    private fun getReceivers(username: String) {
        // Only the first entry of the reply is used; an empty or null list does nothing and shows
        // no message.
        receiverDetailViewModel.getStudentReceiverDetail(username).observe(this) { resource ->
            when (resource) {
                is Resource.Success -> resource.data?.data?.firstOrNull()?.let { chooseReceiver(it) }
                is Resource.Error -> Util.CustomToast.show(resource.message, Util.CustomToast.ERROR)
                else -> {}
            }
        }
    }

    /** Offers the student's father, mother and guardian (those with a name) and "someone else". */
    private fun chooseReceiver(detail: StudentReceiverDetailData) {
        // Each entry is name, relation label, phone and image. Entries with a null or blank name
        // are dropped, so zero to three remain.
        val receivers = listOf(
            arrayOf(detail.father_name, getString(R.string.father), detail.father_phone, detail.father_image),
            arrayOf(detail.mother_name, getString(R.string.mother), detail.mother_phone, detail.mother_image),
            arrayOf(detail.guardian_name, getString(R.string.guardian), detail.guardian_phone, detail.guardian_image)
        ).filter { !it[0].isNullOrBlank() }
        // The someone-else label is always last, so its index equals receivers.size. Example:
        // father and guardian named and mother blank gives Father, Guardian and someone else at
        // indices 0, 1 and 2; choosing 1 records the guardian and choosing 2 opens the form.
        val labels = receivers.map { "${it[1]}: ${it[0]}" } + getString(R.string.someone_else)
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.who_picks_up, detail.student_name))
            .setItems(labels.toTypedArray()) { _, which ->
                if (which < receivers.size) {
                    val r = receivers[which]
                    // The relation sent is the localized label string from resources.
                    addRecord(detail.student_id, r[0], r[1], r[2], r[3])
                } else {
                    // For someone else, the form gets the student's id and name and records the
                    // pick-up itself.
                    val intent = Intent(this, AddReceiverInformationActivity::class.java)
                    intent.putExtra("student_id", detail.student_id)
                    intent.putExtra("student_name", detail.student_name)
                    startActivity(intent)
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun addRecord(studentId: String, name: String, relation: String, phone: String, image: String) {
        addRecordViewModel.addStudentReceiverRecord(studentId, name, relation, phone, image).observe(this) { resource ->
            when (resource) {
                is Resource.Success -> {
                    Util.CustomToast.show(resource.data?.message ?: "", Util.CustomToast.SUCCESS)
                    // Reloads the list so the new pick-up and total appear.
                    getRecords()
                }
                is Resource.Error -> Util.CustomToast.show(resource.message, Util.CustomToast.ERROR)
                else -> {}
            }
        }
    }

    override fun onPause() {
        // Releases the camera whenever the activity pauses, even if the scan dialog is still open.
        scannerView?.stopCamera()
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
