/*
 * Lists inventory requests and lets the user add one. onCreate inflates the binding, sets up the
 * toolbar and subscribes to the view model's request list. The floating button and the toolbar add
 * item both open the same entry dialog, and its submit button calls addInventoryRequest. Both
 * observers handle Resource states the same way: Loading builds and shows a progress dialog stored
 * in sweetAlertDialog, and Success or Error dismiss it, so the two flows share that field.
 */
package com.quamevan.organisatiom.activity.teacherapp.inventory_request.migration_to_kotlin.view

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityInventoryRequestsBinding
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.inventory_request.migration_to_kotlin.model.AddInventoryRequest
import com.quamevan.organisatiom.activity.teacherapp.inventory_request.migration_to_kotlin.model.InventoryRequestList
import com.quamevan.organisatiom.activity.teacherapp.inventory_request.migration_to_kotlin.view_model.InventoryRequestViewModel
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog

class InventoryRequestsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityInventoryRequestsBinding
    private var action_add: MenuItem? = null
    private val viewModel: InventoryRequestViewModel by viewModels()
    /**
     * Assigned only in loadingSweetAlertDialog. The Success and Error branches dismiss it, so they
     * expect a Loading state to have arrived first.
     */
    private lateinit var sweetAlertDialog: SweetAlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setUpToolBar and the observer run, because both reach
        // views through it.
        binding = ActivityInventoryRequestsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpToolBar()
        getInventoryRequestList()

        binding.makeRequest.setOnClickListener { makeRequestDialog() }
    }

    private fun getInventoryRequestList() {
        viewModel.getInventoryRequest().observe(this) { data ->
            when (data) {
                is Resource.Success -> {
                    sweetAlertDialog.dismiss()
                    // Both the resource payload and its inner data are asserted non-null here, so
                    // a Success with no body throws.
                    setRecyclerView(data.data!!.data)
                }
                is Resource.Loading -> loadingSweetAlertDialog()
                is Resource.Error -> {
                    sweetAlertDialog.dismiss()
                    Util.CustomToast.show(data.message, Util.CustomToast.ERROR)
                }
            }
        }
    }

    private fun loadingSweetAlertDialog() {
        sweetAlertDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        sweetAlertDialog.progressHelper.barColor = R.color.colorPrimary
        sweetAlertDialog.titleText = getString(R.string.loading)
        sweetAlertDialog.setCanceledOnTouchOutside(false)
        sweetAlertDialog.show()
    }

    private fun setRecyclerView(data: List<InventoryRequestList>?) {
        // A fresh layout manager and adapter are set on every Success, so the whole list is
        // rebuilt rather than updated.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The cast requires the list to be an ArrayList. A null list also fails, because the
        // target type is non-nullable.
        binding.recyclerView.adapter =
            InventoryRequestRvAdapter(data as ArrayList<InventoryRequestList>)
    }

    private fun setUpToolBar() {
        setSupportActionBar(binding.inventoryRequestToolbar.toolbar)
        // setSupportActionBar above makes supportActionBar non-null. The built-in title is hidden
        // so that the toolbar's own title view shows the text set below.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val window: Window = this.window
        // statusBarColor only exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        }
        binding.inventoryRequestToolbar.title.text = getString(R.string.inventory_request)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.add_menu, menu)
        action_add = menu.findItem(R.id.action_add)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow simply finishes this activity.
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.action_add -> {
                makeRequestDialog()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun makeRequestDialog() {

        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_add_inventory)
        // The dialog is sized to 99% of the screen width, truncated: a 1080 px wide screen gives
        // 1069 px.
        val width = (resources.displayMetrics.widthPixels * 0.99).toInt()
        dialog.window!!.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        val title: EditText = dialog.findViewById(R.id.title)
        val description: EditText = dialog.findViewById(R.id.description)
        val submit: Button = dialog.findViewById(R.id.submit)

        submit.setOnClickListener {
            // Only empty fields are rejected. A field of spaces passes and is sent as typed.
            if (title.text.toString() != "" && description.text.toString() != "") {
                addInventoryRequest(
                    title.text.toString(), description.text.toString(), dialog
                )
            } else {
                Util.CustomToast.show(
                    "PLease fill all the fields.",
                    Util.CustomToast.WARNING
                )
            }
        }
        dialog.show()
    }

    private fun addInventoryRequest(title: String, description: String, customDialog: Dialog) {
        val data = viewModel.addInventoryRequest(title, description)
        // Every valid submit calls the view model again and adds an observer tied to this
        // activity's lifecycle. The entry dialog closes only on Success, so after an Error the
        // user can edit and resubmit.
        data.observe(this) {
            when (it) {
                is Resource.Success -> {
                    sweetAlertDialog.dismiss()
                    val addRequest: AddInventoryRequest? = it.data
                    Util.CustomToast.show(
                        addRequest?.message,
                        Util.CustomToast.SUCCESS
                    )
                    customDialog.dismiss()
                }
                is Resource.Loading -> loadingSweetAlertDialog()
                is Resource.Error -> {
                    sweetAlertDialog.dismiss()
                    Util.CustomToast.show(it.message, Util.CustomToast.ERROR)
                }
            }
        }
    }
}
