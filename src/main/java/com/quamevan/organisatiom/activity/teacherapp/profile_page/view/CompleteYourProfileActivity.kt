/*
 * Profile data and UI state are collected by closure classes that are given this activity.
 * Location options load on their own through a LiveData and may arrive before or after the
 * categories. setData redraws the whole step at position and builds a new field adapter each time,
 * and every edit returns through addParams. Edits are queued in updateProfileParams and also
 * written into the shown fields, so moving between steps keeps them. submit sends the queued list
 * in one request.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityCompleteYourProfileBinding
import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.Category
import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.CategoryData
import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.ProvinceMunicipalityDistrictData
import com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model.UpdateProfile
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Edits the own profile one category at a time (back / next) and sends every edited field in one
 * update request. Province, district and municipality fields (also their "current_" forms) depend
 * on each other: changing one clears the ones below it and reloads their options.
 */
class CompleteYourProfileActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCompleteYourProfileBinding
    /**
     * ViewModelLazy creates the model on first use; the first closure supplies its store and the
     * second its factory.
     */
    private val viewModel: ProfileViewModel by ViewModelLazy(
        ProfileViewModel::class,
        CompleteYourProfileActivitySpecialInlinedViewModelsDefaultClosure2(this),
        CompleteYourProfileActivitySpecialInlinedViewModelsDefaultClosure(this)
    )
    private var sweetAlertDialog: SweetAlertDialog? = null
    /**
     * Pending edits in the order they were made; an empty list means there is nothing to submit.
     */
    private var updateProfileParams = ArrayList<UpdateProfile>()
    /**
     * Null until the location request succeeds; loadLocationOptions does nothing while it is null.
     */
    private var locations: ProvinceMunicipalityDistrictData? = null
    /**
     * Index into categories of the step on screen.
     */
    private var position = 0

    var categories: ArrayList<Category> = ArrayList()
    /**
     * Chosen province and district values, and their current_ forms; loadLocationOptions picks
     * district and municipality options by them.
     */
    var selectedProvince = ""
    var selectedDistrict = ""
    var selectedCurrentProvince = ""
    var selectedCurrentDistrict = ""
    /**
     * setData reads categories up to index totalCategoryCount - 1, so this must not exceed
     * categories.size.
     */
    var totalCategoryCount = 0
    /**
     * Progress per step; the ring shows this value times the step number.
     */
    var progressBarCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCompleteYourProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)
        binding.toolbar.title.text = getString(R.string.complete_your_profile)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        binding.close.setOnClickListener { binding.informationLayout.visibility = View.GONE }
        binding.back.setOnClickListener { setData(false, position - 1) }
        binding.next.setOnClickListener { setData(true, position + 1) }
        binding.submit.setOnClickListener { submit() }

        // Only a success is used; if categories are already loaded, the current step is redrawn so
        // its location fields get the new options.
        viewModel.getProvinceMunicipalityDistrictData().observe(this) {
            if (it is Resource.Success) {
                locations = it.data.data
                if (categories.isNotEmpty()) setData(false, position)
            }
        }
        viewModel.getProfileData("1")
        // Two separate coroutines are needed because collectLatest suspends until its flow ends;
        // both stop when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.profileData.collectLatest(CompleteYourProfileActivityCollectProfileDataFromViewModelClosure1x1(this@CompleteYourProfileActivity))
        }
        lifecycleScope.launch {
            viewModel.uiState.collectLatest(CompleteYourProfileActivityObserveUiStateClosure1x1(this@CompleteYourProfileActivity))
        }
    }

    /**
     * Creates one progress dialog on the first show and reuses it; hiding before any show does
     * nothing.
     */
    fun showLoading(show: Boolean) {
        if (show) {
            if (sweetAlertDialog == null) {
                sweetAlertDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                sweetAlertDialog!!.titleText = getString(R.string.loading)
                sweetAlertDialog!!.setCanceledOnTouchOutside(false)
            }
            sweetAlertDialog!!.show()
        } else {
            sweetAlertDialog?.dismiss()
        }
    }

    /**
     * Shows the category at [index] (kept within range); [isNext] says the user moved forward.
     */
    fun setData(isNext: Boolean, index: Int) {
        // Before categories arrive nothing is drawn, so back and next do nothing.
        if (categories.isEmpty()) return
        // Back on the first step asks for -1, which becomes 0; next on the last of 5 steps asks
        // for 5, which becomes 4.
        position = index.coerceIn(0, totalCategoryCount - 1)
        if (isNext) binding.informationLayout.visibility = View.GONE
        // Runs before the adapter is built, so the district and municipality fields carry the
        // options for the current selections.
        loadLocationOptions()
        val category = categories[position]
        binding.profileTitle.text = category.name
        binding.previousProfileTitle.text = if (position > 0) categories[position - 1].name else ""
        binding.nextProfileTitle.text = if (position < totalCategoryCount - 1) categories[position + 1].name else ""
        binding.progressCount.text = "${position + 1}/$totalCategoryCount"
        // With progressBarCount 20, the third step (position 2) sets the progress to 60.
        binding.circularProgressBar.progress = progressBarCount * (position + 1)
        binding.back.visibility = if (position > 0) View.VISIBLE else View.INVISIBLE
        binding.next.visibility = if (position < totalCategoryCount - 1) View.VISIBLE else View.INVISIBLE
        // Only fields whose show_in_edit is "0" are left out.
        val fields = ArrayList(category.data.filter { it.show_in_edit != "0" })
        binding.recyclerView.adapter = CompleteYourProfileRvAdapter(fields) { addParams(it) }
    }

    /**
     * Searches every category, not just the shown one, so a field on another step can be changed
     * too; the first match wins, and null means no field has this key.
     */
    private fun field(key: String): CategoryData? =
        categories.flatMap { it.data }.firstOrNull { it.key == key }

    /** Options of the district and municipality fields for the selected province and district. */
    private fun loadLocationOptions() {
        val data = locations ?: return
        // A selection with no matching entry, such as an empty one, leaves the field with no
        // options.
        field("district")?.options = data.provinceWiseDistrict.firstOrNull { it.value == selectedProvince }?.options ?: emptyList()
        field("current_district")?.options = data.provinceWiseDistrict.firstOrNull { it.value == selectedCurrentProvince }?.options ?: emptyList()
        field("municipality")?.options = data.districtWiseMunicipality.firstOrNull { it.value == selectedDistrict }?.options ?: emptyList()
        field("current_municipality")?.options = data.districtWiseMunicipality.firstOrNull { it.value == selectedCurrentDistrict }?.options ?: emptyList()
    }

    private fun addParams(profile: UpdateProfile) {
        val data = field(profile.key)
        // Picking the value the field already holds does nothing, so it neither queues an entry
        // nor clears any dependent field.
        if (data != null && data.value == profile.value) return
        // Older pending entries are dropped first; for a location field this includes those of the
        // fields below it, which are queued again as empty further down.
        removeFromUpdateProfileParams(profile.key)
        updateProfileParams.removeAll(CompleteYourProfileActivityAddParamsClosure2(profile))
        updateProfileParams.add(profile)
        // Written into the field so a redraw shows it; display_value is the matching option's
        // label, or the raw value when no option matches.
        data?.value = profile.value
        data?.display_value = data?.options?.firstOrNull { it.value == profile.value }?.label ?: profile.value
        // Only the four parent location keys go on; any other key returns here with its edit
        // already queued.
        val dependants = when (profile.key) {
            "province" -> { selectedProvince = profile.value; listOf("district", "municipality") }
            "district" -> { selectedDistrict = profile.value; listOf("municipality") }
            "current_province" -> { selectedCurrentProvince = profile.value; listOf("current_district", "current_municipality") }
            "current_district" -> { selectedCurrentDistrict = profile.value; listOf("current_municipality") }
            else -> return
        }
        // Changing the province clears the district and municipality on screen and queues both
        // with empty values, so submit sends them empty too.
        dependants.forEach { key ->
            field(key)?.let { it.value = ""; it.display_value = "" }
            updateProfileParams.add(UpdateProfile(key, field(key)?.label ?: key, ""))
        }
        // A new province also forgets the chosen district, so the municipality lookup finds no
        // entry and its options come out empty.
        if (profile.key == "province") selectedDistrict = ""
        if (profile.key == "current_province") selectedCurrentDistrict = ""
        // Posted so the redraw runs on the main thread after the current call returns, rebuilding
        // the adapter and options with the new selections.
        binding.recyclerView.post { setData(false, position) }
    }

    /** Drops the pending edits of a location field and of the fields that depend on it. */
    private fun removeFromUpdateProfileParams(key: String) {
        // A deeper field has fewer dependants: province runs three predicates, district two,
        // municipality one, and any other key removes nothing here.
        when (key) {
            "province" -> {
                updateProfileParams.removeAll(CompleteYourProfileActivityRemoveFromUpdateProfileParamsClosure)
                updateProfileParams.removeAll(CompleteYourProfileActivityRemoveFromUpdateProfileParamsClosure2)
                updateProfileParams.removeAll(CompleteYourProfileActivityRemoveFromUpdateProfileParamsClosure3)
            }
            "district" -> {
                updateProfileParams.removeAll(CompleteYourProfileActivityRemoveFromUpdateProfileParamsClosure4)
                updateProfileParams.removeAll(CompleteYourProfileActivityRemoveFromUpdateProfileParamsClosure5)
            }
            "municipality" -> updateProfileParams.removeAll(CompleteYourProfileActivityRemoveFromUpdateProfileParamsClosure6)
            "current_province" -> {
                updateProfileParams.removeAll(CompleteYourProfileActivityRemoveFromUpdateProfileParamsClosure7)
                updateProfileParams.removeAll(CompleteYourProfileActivityRemoveFromUpdateProfileParamsClosure8)
                updateProfileParams.removeAll(CompleteYourProfileActivityRemoveFromUpdateProfileParamsClosure9)
            }
            "current_district" -> {
                updateProfileParams.removeAll(CompleteYourProfileActivityRemoveFromUpdateProfileParamsClosure10)
                updateProfileParams.removeAll(CompleteYourProfileActivityRemoveFromUpdateProfileParamsClosure11)
            }
            "current_municipality" -> updateProfileParams.removeAll(CompleteYourProfileActivityRemoveFromUpdateProfileParamsClosure12)
        }
    }

    private fun submit() {
        // With no edits nothing is sent and the screen stays open.
        if (updateProfileParams.isEmpty()) {
            Toast.makeText(this, getString(R.string.profile_no_changes), Toast.LENGTH_SHORT).show()
            return
        }
        // Results are observed with this activity as the owner, so they stop arriving once it is
        // destroyed; success closes the screen.
        viewModel.updateProfile(updateProfileParams).observe(this) {
            when (it) {
                is Resource.Loading -> showLoading(true)
                is Resource.Error -> {
                    showLoading(false)
                    Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                }
                is Resource.Success -> {
                    showLoading(false)
                    Toast.makeText(this, it.data?.message, Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
