/*
 * Hosts a draggable bottom panel that pages through video-effect features in a ViewPager2 with
 * matching tabs, plus feature and option switches and settings buttons. applyState is the entry
 * point. It stores the latest VideoEffectsUiState, rebuilds the pager adapter and re-attaches the
 * tab mediator only when the feature list changes, then syncs the switches. Page selection updates
 * the cached feature, the per-feature switch and the top bar. The adapter and the tab labels read
 * the shared state's feature list by position, so that list sets both page count and order.
 * Edit-mode callbacks from the base class notify the listener, refresh the top bar and ask the
 * visible fragment to refresh its items.
 */
package us.zoom.feature.videoeffects.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belrozo.videobox.view.ZmBaseBottomDraggableView
import us.zoom.feature.videoeffects.ui.avatar.Zm3DAvatarFragment
import us.zoom.feature.videoeffects.ui.videofilters.ZmVideoFilterFragment
import us.zoom.feature.videoeffects.ui.virtualbackground.ZmVirtualBackgroundFragment
import us.zoom.proguard.DimensionUtil
import us.zoom.proguard.EmptyVideoEffectsFragment
import us.zoom.proguard.StudioEffectsFragment
import us.zoom.proguard.VideoEffectsBottomViewBinding
import us.zoom.proguard.VideoEffectsUiState
import us.zoom.videomeetings.R

class ZmVideoEffectsBottomView : ZmBaseBottomDraggableView {

    companion object {
        private const val TAG = "ZmVideoEffectsBottomView"
    }

    /**
     * Receives the new edit-mode flag after each change.
     */
    interface OnEditModeChangeListener {
        fun onEditModeChanged(isNowInEditMode: Boolean)
    }

    /**
     * onFeatureClick passes the feature of the currently selected page.
     */
    interface OnSettingClickListener {

        fun onSettingClick()

        fun onFeatureClick(feature: ZmVideoEffectsFeature)
    }

    /**
     * binding and mediator are assigned in initViews, which every constructor calls, so they are
     * set before any other method can run.
     */
    private lateinit var binding: VideoEffectsBottomViewBinding

    private lateinit var mediator: TabLayoutMediator

    private var editModeChangeListener: OnEditModeChangeListener? = null
    private var settingClickListener: OnSettingClickListener? = null

    private var adapter: FeaturePagerAdapter? = null

    /**
     * Holds the default state until applyState runs; the adapter and tab labels read this field
     * when called, so they see the latest feature list.
     */
    private var state = VideoEffectsUiState()
    /**
     * Feature of the selected page; it stays null until a page is selected or when the selected
     * index is outside the list.
     */
    private var feature: ZmVideoEffectsFeature? = null

    private var editMode: Boolean = false

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initViews(context)
    }

    override fun onEditModeExited() {
        // The flag is set before the listener and the top bar read it, so both see the new value.
        editMode = false
        editModeChangeListener?.onEditModeChanged(editMode)
        refreshTopBar()
        refreshCurrentFragment()
    }

    override fun onEditModeEntered() {
        // Inverts the current flag, then notifies and refreshes in the same order as
        // onEditModeExited.
        editMode = !editMode
        editModeChangeListener?.onEditModeChanged(editMode)
        refreshTopBar()
        refreshCurrentFragment()
    }

    override fun getTopbarRightBtnText(): String {
        // Only these two features get an Edit/Cancel label; for example, a VIDEO_FILTERS page or a
        // null feature yields an empty string.
        return if (this.feature == ZmVideoEffectsFeature.VIRTUAL_BACKGROUNDS || this.feature == ZmVideoEffectsFeature.AVATARS) {
            context.getString(
                if (editMode) {
                    R.string.zm_btn_cancel
                } else {
                    R.string.zm_btn_edit
                }
            )
        } else {
            ""
        }
    }

    override fun getLogTag(): String {
        return TAG
    }

    fun setOnEditModeChangeListener(listener: OnEditModeChangeListener?) {
        this.editModeChangeListener = listener
    }

    fun setOnSettingClickListener(listener: OnSettingClickListener?) {
        this.settingClickListener = listener
    }

    private fun onFullScreenChanged(isFullScreen: Boolean) {
        // The edit button is shown only in full screen, so it and the top bar are recomputed on
        // each change.
        updateEditButtonVisibility()
        refreshTopBar()
    }

    private fun onFeatureButtonClicked(v: View) {
        // Does nothing until a page has been selected.
        feature?.let {
            settingClickListener?.onFeatureClick(it)
        }
    }

    private fun onSettingsButtonClicked(v: View) {
        settingClickListener?.onSettingClick()
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        val feature = state.features.getOrNull(position)
        // A position past the end of the list passes 0 as the text resource.
        tab.setText(feature?.resId ?: 0)
    }

    private fun initViews(context: Context) {
        binding = VideoEffectsBottomViewBinding.inflate(LayoutInflater.from(context), this, false)

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The feature is cached before refreshTopBar so that the top-bar label matches the
                // new page.
                feature = state.features.getOrNull(position)
                updateTabControls(position)
                refreshTopBar()
            }
        })

        binding.featureSettingButton.setOnClickListener(this::onFeatureButtonClicked)
        binding.settingsButton.setOnClickListener(this::onSettingsButtonClicked)

        // autoRefresh true rebuilds the tabs when the adapter's data changes, and smoothScroll
        // false makes tab taps jump between pages without animation; the mediator is attached
        // later, in applyState, once an adapter exists.
        mediator = TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            true,
            false,
            this::configureTab
        )

        setFullScreenListener(this::onFullScreenChanged)
        setContentView(binding.root)
        updateEditButtonVisibility()
    }

    fun applyState(fragmentActivity: FragmentActivity, state: VideoEffectsUiState) {
        // Compares feature lists by equality, so a state that only flips a switch flag keeps the
        // current adapter and pages.
        val valueChanged = this.state.features != state.features

        this.state = state

        if (valueChanged) {
            // A fresh adapter makes the pages be built for the new list rather than reused by
            // position.
            FeaturePagerAdapter(fragmentActivity).also {
                adapter = it
                binding.viewPager.adapter = it
            }

            // TabLayoutMediator throws if attached twice and stays bound to the adapter it was
            // attached with, so it is detached and attached again on every adapter swap.
            if (mediator.isAttached) {
                mediator.detach()
            }
            mediator.attach()
        }

        // Runs on every call so the switches follow the new state even when the page does not
        // change.
        updateTabControls(binding.viewPager.currentItem)

        binding.optionSwitch.apply {
            isEnabled = !state.isOptionDisabled
            isChecked = state.isOptionChecked
        }
    }

    private fun updateTabControls(pageIndex: Int) {
        // Example: with features [VIDEO_FILTERS, AVATARS] and index 1, the setting button is shown
        // and the switch mirrors isAvatarEnabled; any other index hides the button and unchecks
        // the switch.
        when (state.features.getOrNull(pageIndex)) {
            ZmVideoEffectsFeature.VIRTUAL_BACKGROUNDS -> {
                binding.featureSettingButton.visibility = View.VISIBLE
                binding.featureSwitch.isChecked = state.isVirtualBackgroundEnabled
            }

            ZmVideoEffectsFeature.VIDEO_FILTERS -> {
                binding.featureSettingButton.visibility = View.VISIBLE
                binding.featureSwitch.isChecked = state.isVideoFilterEnabled
            }

            ZmVideoEffectsFeature.STUDIO_EFFECTS -> {
                binding.featureSettingButton.visibility = View.VISIBLE
                binding.featureSwitch.isChecked = state.isStudioEffectsEnabled
            }

            ZmVideoEffectsFeature.AVATARS -> {
                binding.featureSettingButton.visibility = View.VISIBLE
                binding.featureSwitch.isChecked = state.isAvatarEnabled
            }

            else -> {
                binding.featureSettingButton.visibility = View.GONE
                binding.featureSwitch.isChecked = false
            }
        }
    }

    private fun updateEditButtonVisibility() {
        binding.editButton.apply {
            visibility = if (isFullScreen()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Inner so that it reads the outer state when called; getItemCount and createFragment use the
     * same list, so their counts and positions agree.
     */
    inner class FeaturePagerAdapter(
        fragmentActivity: FragmentActivity
    ) : FragmentStateAdapter(fragmentActivity) {

        override fun createFragment(position: Int): Fragment {
            // An unmatched or out-of-range position gets EmptyVideoEffectsFragment.
            return when (state.features.getOrNull(position)) {
                ZmVideoEffectsFeature.VIRTUAL_BACKGROUNDS -> {
                    ZmVirtualBackgroundFragment()
                }

                ZmVideoEffectsFeature.VIDEO_FILTERS -> {
                    ZmVideoFilterFragment()
                }

                ZmVideoEffectsFeature.AVATARS -> {
                    Zm3DAvatarFragment()
                }

                ZmVideoEffectsFeature.STUDIO_EFFECTS -> {
                    StudioEffectsFragment()
                }

                else -> {
                    EmptyVideoEffectsFragment()
                }
            }
        }

        override fun getItemCount(): Int {
            return state.features.size
        }
    }

    private fun refreshCurrentFragment() {
        // Nothing is refreshed if no activity is found, no fragment has that tag, or the fragment
        // is not a ZmAbsVideoEffectsFragment.
        val fragmentManager = DimensionUtil.getFragmentActivity(this)?.supportFragmentManager
        // FragmentStateAdapter tags its fragments as "f" followed by the item id
        val currentFragment = fragmentManager?.findFragmentByTag("f${binding.viewPager.currentItem}")

        (currentFragment as? ZmAbsVideoEffectsFragment)?.refreshItems()
    }
}
