/*
 * Runs the canteen attendance screen: a toolbar, a student/staff tab pager that reports the
 * selected tab to the shared view model, and a bottom sheet as tall as the screen holding
 * remaining-attendance and waiting-upload pages that stay in step with a radio group. onCreate
 * inflates the binding first because every setup step reads it, and it runs setUpBottomSheet
 * before it attaches the click listeners that use the sheet behavior. Pull-to-refresh observes the
 * view model's refresh result. A coroutine watches the stored last date and clears users except
 * the waiting list when it is older than today and the device is online. Missing camera and media
 * permissions are requested at the end of onCreate.
 */
package com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views

import android.Manifest
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.model.ViewPagerFragments
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.viewmodels.CanteenViewModel
import com.quamevan.organisatiom.activity.teacherapp.canteen_attendance.views.adapter.ViewPagerAdapter
import com.quamevan.organisatiom.activity.teacherapp.databinding.ActivityCanteenBinding
import com.quamevan.organisatiom.activity.teacherapp.helper.Util
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint(AppCompatActivity::class)
class CanteenActivity : Hilt_CanteenActivity(), View.OnClickListener {
    lateinit var binding: ActivityCanteenBinding
    /**
     * Assigned only in setUpBottomSheet. onClick reads it, and onCreate attaches the click
     * listeners after that call so the property is set before any click arrives.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    val viewModel: CanteenViewModel by viewModels()
    /**
     * From Android 13 (TIRAMISU) the granular READ_MEDIA_* permissions take the place of the
     * external storage pair. Camera is requested on every API level.
     */
    private val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_IMAGES
    ) else arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCanteenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        /* Setting the height of the bottom sheet to the height of the screen. */
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        val height = displayMetrics.heightPixels
        // The layout params are changed in place, so requestLayout is needed to apply them. On a
        // 2400 px tall display the sheet becomes 2400 px, so the expanded state fills the screen.
        binding.llBottomSheet.layoutParams.height = height
        binding.llBottomSheet.requestLayout()

        setUpToolBar()
        setUpViewPager()
        setUpBottomSheet()

        binding.llBottomSheet.setOnClickListener(this)
        binding.close.setOnClickListener(this)
        // Each swipe creates a new handler and observes a new LiveData from refresh() with this
        // activity as the lifecycle owner, so delivery stops once the activity is destroyed.
        binding.swipeRefreshLayout.setOnRefreshListener {
            val onRefreshed = CanteenActivityOnCreateClosure1x1(this)
            viewModel.refresh().observe(this) { onRefreshed(it) }
        }

        delAllUserIfInternet()

        // 83 is the request code that this permission request carries back to the result callback.
        if (!Util.checkPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(
                this,
                permissions,
                83
            )
        }

    }

    private fun delAllUserIfInternet() {
        // launchWhenCreated suspends collection while the lifecycle is below CREATED.
        // collectLatest cancels the block still handling an older date when a newer one is
        // emitted.
        lifecycleScope.launchWhenCreated {
            viewModel.lastDate.collectLatest { lastDate ->
                if (lastDate != null) {
                    val isNetworkConnected = Utilities(this@CanteenActivity).hasInternetConnection()

                    if (isNetworkConnected){
                        // isBefore is strict. With lastDate yesterday and today the current date
                        // the users are deleted, and with lastDate equal to today nothing happens.
                        // Null dates and offline devices skip the cleanup entirely.
                        if (lastDate.isBefore(viewModel.today)){
                            viewModel.deleteAllUsersExceptWaitingList()
                            viewModel.refresh()
                        }
                    }
                }
            }
        }
    }

    private fun setUpToolBar() {
        setSupportActionBar(binding.canteenToolBar.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)

        binding.canteenToolBar.title.text = getString(R.string.canteen)
    }

    private fun setUpViewPager() {
        // Titles are indexed in the same order as the fragment list (0 student, 1 staff) because
        // the mediator looks each title up by tab position.
        val tabTitle = listOf(getString(R.string.student), getString(R.string.staff))

        val fragment = listOf(StudentFragment(), StaffFragment())
        binding.canteenViewPager.adapter =
            ViewPagerAdapter(fragment, supportFragmentManager, lifecycle)
        TabLayoutMediator(binding.canteenTabLayout, binding.canteenViewPager) { tab, position ->
            tab.text = tabTitle[position]
            binding.canteenTabLayout.setTabTextColors(Color.parseColor("#666666"), Color.BLACK)
        }.attach()

        binding.canteenViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Only positions 0 and 1 exist, and the view model's activeFragment is set to
            // whichever tab is now showing.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        viewModel.activeFragment.value = ViewPagerFragments.Student
                    }
                    1 -> {
                        viewModel.activeFragment.value = ViewPagerFragments.Staff
                    }
                }
            }
        })
    }

    private fun setUpBottomSheet() {
        // from() throws if llBottomSheet is not a child of a CoordinatorLayout that uses a bottom
        // sheet behavior.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.llBottomSheet)

        bottomSheetBehavior.apply {
            isDraggable = true
            // peekHeight is in pixels, so 140 px of the sheet stay visible when collapsed. Because
            // isHideable is false, the sheet can collapse but can never be hidden.
            peekHeight = 140
            isHideable = false
        }

        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The close button is visible only in the expanded state. isBottomSheetShown
                // changes only on expanded or collapsed, so while the sheet is dragging or
                // settling it keeps its last value.
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        binding.close.visibility = View.GONE
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.close.visibility = View.VISIBLE
                        viewModel.isBottomSheetShown.value = true
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.close.visibility = View.GONE
                        viewModel.isBottomSheetShown.value = false
                    }
                    else -> {
                        binding.close.visibility = View.GONE
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })

        val layout = listOf(RemainingAttendanceFragment(), WaitingUploadFragment())
        binding.bottomSheetViewPager.adapter =
            ViewPagerAdapter(layout, supportFragmentManager, lifecycle)

        // The radio group and the pager sync each other in both directions. The loop ends because
        // RadioGroup.check does nothing when the id is already checked, and setting the current
        // page again does not reselect it.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbRemainingAttendance -> {
                    binding.bottomSheetViewPager.currentItem = 0
                }
                R.id.rbWaitingUpload -> {
                    binding.bottomSheetViewPager.currentItem = 1
                }
            }
        }

        binding.bottomSheetViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        binding.radioGroup.check(R.id.rbRemainingAttendance)
                    }
                    1 -> {
                        binding.radioGroup.check(R.id.rbWaitingUpload)
                    }
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen instead of navigating to a parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A tap on the sheet expands it. The close button hides itself at once and collapses the
     * sheet, and the collapsed callback then hides it again. A null view matches neither branch
     * and is ignored.
     */
    override fun onClick(p0: View?) {
        if (p0?.id == R.id.llBottomSheet) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else if (p0?.id == R.id.close) {
            binding.close.visibility = View.GONE
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }
}
