/*
 * Lists avatar items in a recycler view and routes clicks, removals and long-clicks to the avatar
 * use case exposed by a view model from the video effects DI container. Apply and long-click are
 * ignored while the use case is busy, and each successful change calls refreshItems. Events from
 * the view model's event flow are collected only while the view is resumed. They can refresh the
 * list, start the customized-avatar creation activity, or show or dismiss Zm3DAvatarBottomSheet.
 * onCreate must set the view model before the view is created, because the adapter listener and
 * the event collector both use it.
 */
package us.zoom.feature.videoeffects.ui.avatar

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import us.zoom.core.helper.ZMLog
import us.zoom.feature.videoeffects.data.ZmVideoEffectsServiceImpl
import us.zoom.feature.videoeffects.ui.ZmAbsVideoEffectsFragment
import us.zoom.feature.videoeffects.ui.avatar.customized.ZmCreateCustomized3DAvatarActivity
import us.zoom.proguard.AvatarAdapter
import us.zoom.proguard.AvatarEvent
import us.zoom.proguard.AvatarItem
import us.zoom.proguard.ToastUtil
import us.zoom.videomeetings.R

class Zm3DAvatarFragment : ZmAbsVideoEffectsFragment() {

    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: Zm3DAvatarViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val factory = ZmVideoEffectsServiceImpl.getInstance().videoEffectsDiContainer.viewModelFactory
        // Scoped to this fragment, so the same instance is returned across configuration changes.
        this.viewModel = ViewModelProvider(this, factory).get(Zm3DAvatarViewModel::class.java)
    }

    override fun getFragmentName(): String {
        return TAG
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses viewLifecycleOwner, which exists only once the view has been created.
        registerEvents()
        setupAdapter()
    }

    private fun setupAdapter() {
        val itemProvider = ZmVideoEffectsServiceImpl.getInstance().videoEffectsDiContainer.avatarItemProvider
        val adapter = AvatarAdapter(itemProvider)
        adapter.listener = object : AvatarAdapter.AvatarItemListener {
            override fun onItemClicked(item: AvatarItem) {
                // Customized items go through resolveItem before they are applied. Other items are
                // applied as given.
                if (item.isCustomized()) {
                    val resolved = viewModel.avatarUseCase.resolveItem(item)
                    onClickAvatarItem(resolved)
                } else {
                    onClickAvatarItem(item)
                }
            }

            override fun onItemRemoved(item: AvatarItem) {
                onClickRemoveItem(item)
            }

            override fun onItemLongClicked(item: AvatarItem) {
                onLongClickCustomezedAvatarItem(item)
            }
        }
        binding.recyclerView.adapter = adapter
    }

    private fun onClickAvatarItem(item: AvatarItem) {
        ZMLog.d(TAG, "onClickAvatarItem() called, item=" + item)
        // A click made while the use case is busy is dropped, not queued.
        if (viewModel.avatarUseCase.isBusy()) {
            return
        }
        val success = viewModel.avatarUseCase.applyItem(item)
        if (success) {
            refreshItems()
        }
    }

    private fun onLongClickCustomezedAvatarItem(item: AvatarItem) {
        ZMLog.d(TAG, "onLongClickCustomezedAvatarItem() called, item=" + item)
        if (viewModel.avatarUseCase.isBusy()) {
            return
        }
        viewModel.showAvatarActions(item)
    }

    /**
     * Unlike apply and long-click, removal is not gated by isBusy.
     */
    private fun onClickRemoveItem(item: AvatarItem) {
        ZMLog.d(TAG, "onClickRemoveItem() called, item=" + item)
        val removed = viewModel.avatarUseCase.removeItem(item)
        if (removed) {
            refreshItems()
        }
    }

    private fun onClickBtnAdd2(isDisabled: Boolean) {
        val TOAST_DURATION = 1
        ZMLog.d(TAG, "onClickBtnAdd() called")
        if (isDisabled) {
            val context = context
            val message = context?.getString(R.string.zm_video_effects_toast_exceed_max_customized_avatar_count_371962)
            // message is null when the fragment has no context.
            ToastUtil.showToast(message, TOAST_DURATION)
        } else {
            val success = viewModel.avatarUseCase.canAddCustomized()
            if (success) {
                refreshItems()
            }
        }
    }

    private fun registerEvents() {
        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch {
            val lifecycleState = Lifecycle.State.RESUMED
            // Collection is cancelled when the view drops below RESUMED and restarts when it
            // resumes, so this collector handles nothing while the view is paused.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(lifecycleState) {
                viewModel.eventFlow.collect(object : FlowCollector<AvatarEvent> {
                    override suspend fun emit(value: AvatarEvent) {
                        // The checks are independent, so one event can refresh the list, start
                        // creation and change the sheet.
                        if (value.shouldRefresh()) {
                            refreshItems()
                        }
                        if (value.isCreateRequested()) {
                            val index = value.getIndex()
                            val count = value.getCount()
                            val ctx = context
                            if (ctx != null) {
                                // Skipped when the fragment is detached.
                                ZmCreateCustomized3DAvatarActivity.start(ctx, index, count)
                            }
                        }
                        // Every event that does not request the sheet dismisses any shown sheet,
                        // including events that only ask for a refresh.
                        if (value.isSheetRequested()) {
                            val state = value.getActionState()
                            val fm = activity?.supportFragmentManager
                            if (fm != null) {
                                Zm3DAvatarBottomSheet.show(fm, state)
                            }
                        } else {
                            val fm = activity?.supportFragmentManager
                            if (fm != null) {
                                Zm3DAvatarBottomSheet.dismiss(fm)
                            }
                        }
                    }
                })
            }
        }
    }

    companion object {
        private const val TAG = "ZmVirtualBackgroundFragment"
    }
}
