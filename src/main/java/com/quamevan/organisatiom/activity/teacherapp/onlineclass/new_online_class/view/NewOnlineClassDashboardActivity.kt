/*
 * Runs a teacher's online-class dashboard. It shows a horizontal strip of routine entries, the
 * classes of the chosen routine, manually added classes and the configured meeting tool, plus a
 * button that starts a class for the selected classes. Every piece of data comes from
 * OnlineClassViewModel flows, collected in lifecycleScope with collectLatest. All but one
 * collector get a closure object that receives this activity and reaches its internal members.
 * onCreate wires listeners, adapters and collectors before setContentView, and onResume reloads
 * accounts and the active meeting. Bottom sheets call back into the view model, and two of their
 * dismiss paths can finish the screen.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.OnClickListener
import android.view.View.VISIBLE
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityOnlineClassesDashboardBinding
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.helper.ActiveClassBottomSheet
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.helper.AddClassBottomSheet
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.helper.OnlineToolConfigurationBottomSheet
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.helper.OnlineToolConfigurationBottomSheet.Platform
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.DataXX
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.viewmodel.OnlineClassViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * The activity is the single click listener for five views, and onClick tells them apart by
 * comparing the clicked view with the binding fields.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class NewOnlineClassDashboardActivity : Hilt_NewOnlineClassDashboardActivity(), OnClickListener {
    /**
     * Subject of the routine last tapped in the routine strip; it is null when the routine
     * callback passes null.
     */
    internal var activeSubject: String? = null
    /**
     * True when the tapped routine has an empty classes list and false when it has classes. It is
     * null when there is no routine or no classes list, and it travels with activeSubject as the
     * selected-subject pair.
     */
    internal var isGroupWise: Boolean? = null
    /**
     * Holds the manually added classes; built with a false flag in setupAddedClassRV, and reading
     * it before onCreate throws.
     */
    internal lateinit var addedClassAdapter: ClassListAdapter
    internal lateinit var routineAdapter: RoutineAdapter
    /**
     * Holds the classes of the active routine; built with a true flag, so its rows behave
     * differently from the added list.
     */
    internal lateinit var routineClassAdapter: ClassListAdapter
    internal lateinit var binding: ActivityOnlineClassesDashboardBinding
    /**
     * Assigned only in showActiveClassBottomSheet, so reading it before that sheet is first shown
     * throws.
     */
    internal lateinit var activeClassBottomSheet: ActiveClassBottomSheet
    private lateinit var addClassBottomSheet: AddClassBottomSheet
    /**
     * Scoped to this activity, so the same view model survives configuration changes and is shared
     * by all collectors here.
     */
    internal val viewModel:OnlineClassViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated first because every setup method below reads binding views.
        binding = ActivityOnlineClassesDashboardBinding.inflate(layoutInflater)
        binding.run {
            addBtnIv.setOnClickListener(this@NewOnlineClassDashboardActivity)
            clearBtnIv.setOnClickListener(this@NewOnlineClassDashboardActivity)
            reportCl.setOnClickListener(this@NewOnlineClassDashboardActivity)
            changeToolTv.setOnClickListener(this@NewOnlineClassDashboardActivity)
            startClassBtn.setOnClickListener(this@NewOnlineClassDashboardActivity)
            // Hidden until setActiveAccountViews receives one of the known platforms.
            onlineClassToolCL.visibility = GONE
        }

        // Each setup method assigns its adapter before launching its collector, so collected
        // values always find an adapter in place.
        setupToolbar()
        setupRoutineRV()
        setupRoutineClassRV()
        setupAddedClassRV()
        observeAccountList()
        observeActiveClass()
        observeSelectedSubject()
        // Views already exist from inflation, so setting content after the wiring changes nothing
        // about what they show.
        setContentView(binding.root)
        lifecycleScope.launch {
            viewModel.activeAccount.collectLatest(NewOnlineClassDashboardActivityOnCreateClosure1x1())
        }
    }

    private fun observeActiveClass() {
        lifecycleScope.launch {
            viewModel.activeClass.collectLatest(
                NewOnlineClassDashboardActivityObserveActiveClassClosure1x1(this@NewOnlineClassDashboardActivity)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the tool-configuration sheet or the meeting app
        // reloads accounts and any meeting still running.
        viewModel.getAccountList()
        viewModel.getActiveMeeting()
    }

    private fun setupToolbar() {
        binding.toolbar.title.text = getString(R.string.online_class)
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // The toolbar's own title TextView carries the text, so the action bar title is turned
            // off to avoid showing it twice.
            setDisplayShowTitleEnabled(false)
        }
    }

    private fun observeAccountList() {
        lifecycleScope.launch {
            viewModel.accountList.collectLatest(
                NewOnlineClassDashboardActivityObserveAccountListClosure1x1(this@NewOnlineClassDashboardActivity)
            )
        }
    }

    /**
     * The title is always written, even when platform is null. Each known platform shows the tool
     * panel with its logo and a name formatted into is_default_tool, so ZOOM gives that string
     * with "Zoom". A null platform hides the panel, and any other Platform value leaves it as it
     * was.
     */
    internal fun setActiveAccountViews(platform: Platform?, title: String?) {
        binding.run {
            activeAccountTv.text = title
            when (platform) {
                Platform.ZOOM -> {
                    onlineClassToolCL.visibility = VISIBLE
                    activeToolTv.text = getString(R.string.is_default_tool, "Zoom")
                    activeToolLogo.setImageDrawable(
                        AppCompatResources.getDrawable(
                            this@NewOnlineClassDashboardActivity,
                            R.mipmap.ic_zoom
                        )
                    )
                }

                Platform.GOOGLE_MEET -> {
                    onlineClassToolCL.visibility = VISIBLE
                    activeToolTv.text = getString(R.string.is_default_tool, "Meet")
                    activeToolLogo.setImageDrawable(
                        AppCompatResources.getDrawable(
                            this@NewOnlineClassDashboardActivity,
                            R.mipmap.ic_meet
                        )
                    )
                }

                Platform.MICROSOFT_TEAMS -> {
                    onlineClassToolCL.visibility = VISIBLE
                    activeToolTv.text = getString(R.string.is_default_tool, "Teams")
                    activeToolLogo.setImageDrawable(
                        AppCompatResources.getDrawable(
                            this@NewOnlineClassDashboardActivity,
                            R.mipmap.ic_teams
                        )
                    )
                }

                null -> {
                    onlineClassToolCL.visibility = GONE
                }

                else -> {}
            }
        }
    }

    private fun setupRoutineClassRV() {
        routineClassAdapter = ClassListAdapter(true, NewOnlineClassDashboardActivitySetupRoutineClassRVClosure)
        binding.routineClassListRv.adapter = routineClassAdapter
        binding.routineClassListRv.layoutManager = LinearLayoutManager(this@NewOnlineClassDashboardActivity)
        lifecycleScope.launch {
            viewModel.activeRoutine.collectLatest(
                NewOnlineClassDashboardActivitySetupRoutineClassRVClosure2x1(this@NewOnlineClassDashboardActivity)
            )
        }
    }

    private fun setupRoutineRV() {
        // Tapping a routine resets the screen in order: it clears manual additions, publishes the
        // new subject pair and then the routine, so added classes from the previous subject never
        // stay mixed in.
        routineAdapter = RoutineAdapter { active, position ->
            viewModel.clearAllAddedClass()
            activeSubject = active?.subject
            isGroupWise = active?.classes?.isEmpty()
            viewModel.setSelectedSubject(Pair(activeSubject, isGroupWise))
            viewModel.setActiveRoutine(active)
            position?.let { binding.routineListRV.scrollToPosition(it) }

            if (active != null) {
                // The time text must hold a hyphen between two parts, as in "09:00-09:45", which
                // gives "09:00" and "09:45". Without a hyphen the destructuring throws, and any
                // parts after the second are ignored.
                val (startTime, endTime) = active.time.split("-")
                val isActive = Util.isTimeActive(startTime, endTime)
                // An inactive slot disables the start button and hides add and clear; for example,
                // isActive false calls toggleStartClassButton(true, true).
                toggleStartClassButton(!isActive, !isActive)
            }
        }
        binding.routineListRV.adapter = routineAdapter
        binding.routineListRV.layoutManager =
            LinearLayoutManager(this@NewOnlineClassDashboardActivity, LinearLayoutManager.HORIZONTAL, false)
        lifecycleScope.launch {
            viewModel.routineList.collectLatest(
                NewOnlineClassDashboardActivitySetupRoutineRVClosure2x1(this@NewOnlineClassDashboardActivity)
            )
        }
    }

    private fun setupAddedClassRV() {
        // Rows in the added list report the class to remove, and the list refreshes through the
        // addedClassList collector.
        addedClassAdapter = ClassListAdapter(false, removeAddedClass@{
            viewModel.removeAddedClass(it)
        })
        binding.addedClassListRv.adapter = addedClassAdapter
        binding.addedClassListRv.layoutManager =
            LinearLayoutManager(this@NewOnlineClassDashboardActivity)
        lifecycleScope.launch {
            viewModel.addedClassList.collectLatest(
                NewOnlineClassDashboardActivitySetupAddedClassRVClosure2x1(this@NewOnlineClassDashboardActivity)
            )
        }
    }

    /**
     * A disabled clear button is dimmed to 0.4 alpha rather than hidden, so the layout does not
     * shift.
     */
    internal fun enableClearButton(enable: Boolean) {
        binding.clearBtnIv.apply {
            isEnabled = enable
            alpha = if (enable) 1f else 0.4f
        }
    }

    internal fun showOnlineToolConfBottomSheet(platform: Platform?) {
        // If the sheet closes while the view model still has no active platform, the screen closes
        // too, because no tool is configured.
        OnlineToolConfigurationBottomSheet(platform, onDismiss = dismissAction@{
            if (viewModel.activePlatform == null)
                finish()
        }).apply {
            show(supportFragmentManager, tag)
        }
    }

    internal fun showActiveClassBottomSheet(activeClassList: List<DataXX>) {
        activeClassBottomSheet = ActiveClassBottomSheet(
            activeClassList = activeClassList,
            onContinueClass = {
                startMeeting()
            },
            onEndClass = NewOnlineClassDashboardActivityShowActiveClassBottomSheetClosure2(
                activeClassList, this
            ),
            onDismiss = dismissAction@{
                // The flag is set true just before showing, so dismissal finishes the activity
                // unless the flag has been cleared by the time the sheet closes.
                if (viewModel.shouldDismissActiveClassBottomSheet) finish()
            }).apply {
            viewModel.shouldDismissActiveClassBottomSheet = true
            show(supportFragmentManager, tag)
        }

    }

    /**
     * The collector closure gets this activity to react to the end-meeting result; collectLatest
     * drops an unfinished reaction if a newer value arrives.
     */
    internal fun endMeeting(jsonArray: JSONArray, meetingId: String) {
        lifecycleScope.launch {
            viewModel.endMeeting(jsonArray, meetingId).collectLatest(
                NewOnlineClassDashboardActivityEndMeetingClosure1x1(this@NewOnlineClassDashboardActivity)
            )
        }
    }

    internal fun startMeeting() {
        // With no active account the url is null; no view intent is started in that case.
        val tool = viewModel.activeAccount.value
        // The elvis return leaves the method before parsing when there is no account or no url.
        val url = Uri.parse(tool?.url ?: return)
        val builder = Intent(Intent.ACTION_VIEW, url)
        startActivity(builder)
    }

    private fun showAddClassBottomSheet() {
        // The pair holds the subject and its group-wise flag, as set by the routine callback, and
        // both are passed to the add sheet.
        val selectedSubjectWithType = viewModel.selectedSubject.value

        addClassBottomSheet = AddClassBottomSheet(
            selectedSubjectWithType.first, selectedSubjectWithType.second
        ) {
            // addClass returns false for a class already in the list. The warning names it by
            // class name plus section, or plus group name when the section is null.
            if (!viewModel.addClass(it)) {
                Util.CustomToast.show(
                    "${it.className} ${it.sectionName ?: it.groupName} is already added",
                    Util.CustomToast.WARNING_LONG
                )
            }
        }
        addClassBottomSheet.show(supportFragmentManager, addClassBottomSheet.tag)
    }

    private fun observeSelectedSubject() {
        lifecycleScope.launch {
            viewModel.selectedSubject.collectLatest(
                NewOnlineClassDashboardActivityObserveSelectedSubjectClosure1x1(this@NewOnlineClassDashboardActivity)
            )
        }
    }

    /**
     * Only disable == true greys out the button; false and null both enable it and hide the info
     * text.
     */
    internal fun toggleStartClassButton(disable: Boolean?, hideAdd: Boolean = false) {
        if (disable == true) {
            binding.infoTv.visibility = VISIBLE
            binding.startClassBtn.apply {
                alpha = 0.6F
                backgroundTintList = ColorStateList.valueOf(Color.GRAY)
                isEnabled = false
            }
        } else {
            binding.infoTv.visibility = GONE
            binding.startClassBtn.apply {
                alpha = 1F
                backgroundTintList =
                    ContextCompat.getColorStateList(
                        this@NewOnlineClassDashboardActivity,
                        R.color.sky_blue
                    )
                isEnabled = true
            }
        }

        // INVISIBLE keeps the space of add and clear, so hiding them for an inactive slot does not
        // move neighbouring views.
        binding.addBtnIv.visibility = if (hideAdd) INVISIBLE else VISIBLE
        binding.clearBtnIv.visibility = if (hideAdd) INVISIBLE else VISIBLE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes this screen directly instead of navigating to a
            // parent.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(p0: View?) {
        when (p0) {
            binding.reportCl -> {
                startActivity(
                    Intent(
                        this@NewOnlineClassDashboardActivity,
                        ReportActivity::class.java
                    )
                )
            }
            binding.addBtnIv -> {
                showAddClassBottomSheet()
            }

            binding.clearBtnIv -> {
                viewModel.clearAllAddedClass()
            }

            binding.changeToolTv -> {
                showOnlineToolConfBottomSheet(viewModel.activePlatform)
            }

            binding.startClassBtn -> {
                // Routine selections come first and manual selections follow in the combined list
                // sent to startClass; the closure gets this activity to handle the result.
                val routineClassList =
                    routineClassAdapter.getSelectedClasses()
                val manualClassList = addedClassAdapter.getSelectedClasses()
                lifecycleScope.launch {
                    viewModel.startClass(routineClassList + manualClassList).collectLatest(
                        NewOnlineClassDashboardActivityOnClickClosure1x1(this@NewOnlineClassDashboardActivity)
                    )
                }
            }

        }
    }
}
