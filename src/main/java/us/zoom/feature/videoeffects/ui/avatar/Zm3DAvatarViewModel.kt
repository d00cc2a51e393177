/*
 * Connects the conference download callbacks and avatar item events to a UI that collects
 * eventFlow. The view model registers itself with the callback and the emitter when it is built
 * and unregisters in onCleared, so both registrations last as long as it does. Download and apply
 * callbacks mark items as downloaded through the use case and then ask the UI to reload its list.
 * Actions picked from the action sheet apply, customize or remove an item and then close the
 * sheet. Each UI signal is an AvatarEvent emitted on viewModelScope.
 */
package us.zoom.feature.videoeffects.ui.avatar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.conference.jni.IZmConfCallback
import com.belrozo.videobox.conference.jni.ZmConfCallback
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.ActionItem
import us.zoom.proguard.AvatarEvent
import us.zoom.proguard.AvatarEventEmitter
import us.zoom.proguard.AvatarItem
import us.zoom.proguard.AvatarItemListener
import us.zoom.proguard.AvatarUseCase
import us.zoom.proguard.CustomAvatarUseCase

class Zm3DAvatarViewModel(
    val avatarUseCase: AvatarUseCase,
    val cusAvatarUseCase: CustomAvatarUseCase,
    val callback: ZmConfCallback,
    val emitter: AvatarEventEmitter,
) : ViewModel(), IZmConfCallback, AvatarItemListener {

    /**
     * It has no replay and no buffer, so an event emitted while nothing is collecting is dropped
     * rather than stored.
     */
    private val events = MutableSharedFlow<AvatarEvent>()

    val eventFlow: SharedFlow<AvatarEvent> = events

    /**
     * Returns false without emitting anything when the item is not actionable; otherwise it
     * returns true at once. Each action lambda receives the chosen item and closes the sheet after
     * acting on it.
     */
    fun showAvatarActions(item: AvatarItem): Boolean {
        if (!item.isActionable()) {
            return false
        }
        val actions = mutableListOf<ActionItem>()
        actions.add(ActionItem.SelectAction {
            useAvatar(it)
            dismissAvatarActions()
        })

        // The sheet holds three actions when customizing is allowed, and only select and remove
        // when it is not.
        if (avatarUseCase.canCustomizeAvatar()) {
            actions.add(ActionItem.CustomizeAction {
                useCustomAvatar(it)
                dismissAvatarActions()
            })
        }

        actions.add(ActionItem.RemoveAction {
            removeAvatar(it)
            dismissAvatarActions()
        })
        if (actions.size > 0) {
            // The emit is launched in a coroutine, so the sheet event may be delivered after this
            // method has already returned true.
            viewModelScope.launch {
                events.emit(
                    AvatarEvent(
                        showActions = true,
                        actionState = Zm3DAvaterActionState(
                            targetItem = item,
                            actions = actions,
                            onCancel = {
                                dismissAvatarActions()
                            }
                        )
                    )
                )
            }
        }
        return true
    }

    /**
     * Property initializers and init blocks run in declaration order, so events already exists
     * when a callback arrives right after registration.
     */
    init {
        // 绑定ConfCallback
        callback.registerOuterListener(this)

        // 绑定Avatar事件
        emitter.addListener(this)
    }

    /**
     * Removing both listeners stops callbacks from launching new work into viewModelScope, which
     * is cancelled once the view model is cleared.
     */
    override fun onCleared() {
        // 解绑ConfCallback
        callback.unregisterOuterListener(this)
        // 解绑Avatar事件
        emitter.removeListener(this)
        super.onCleared()
    }

    override fun onFaceMakeupDataDownloaded(
        result: Boolean,
        type: Int,
        index: Int,
        category: Int
    ) {
        // other makeup categories are not handled by this view model
        if (category != 5) {
            return
        }
        ZMLog.d(
            TAG,
            "onFaceMakeupDataDownloaded() called with: result = [$result], type = [$type], index = [$index], category = [$category]"
        )
        // Only a successful download updates the use case, but the list is refreshed on success
        // and on failure alike.
        if (result) {
            avatarUseCase.updateDownloadedItem(type, index)
        }
        refreshUI()
    }

    override fun onCustom3DAvatarAllElementsInDefaultComponentDownloaded(result: Boolean) {
        ZMLog.d(
            TAG,
            "onCustom3DAvatarAllElementsInDefaultComponentDownloaded() called, result=$result"
        )

        if (result) {
            onItemApplied()
        }
        refreshUI()
    }

    override fun onCustom3DAvatarAllElementsInAvatarDownloaded(
        result: Boolean,
        type: Int,
        index: Int
    ) {
        ZMLog.d(
            TAG,
            "onCustom3DAvatarAllElementsInDefaultComponentDownloaded() called, result=$result, type=$type, index=$index"
        )

        if (result) {
            avatarUseCase.updateDownloadedItem(type, index)
        }
        refreshUI()
    }

    override fun onItemApplied(item: AvatarItem) {
        refreshUI()
    }

    override fun onItemDiscarded(item: AvatarItem) {
        refreshUI()
    }

    /**
     * A null item opens creation with no preset; otherwise the event carries the item's type and
     * its index as downloadedTypeIndex.
     */
    override fun launchCreateAvatarUI(item: AvatarItem?) {
        ZMLog.d(TAG, "launchCreateAvatarUI(), item=$item")
        viewModelScope.launch {
            if (item == null) {
                events.emit(AvatarEvent(showCreateAvatar = true))
            } else {
                events.emit(
                    AvatarEvent(
                        showCreateAvatar = true,
                        type = item.type(),
                        downloadedTypeIndex = item.index()
                    )
                )
            }
        }
    }

    /**
     * Items are reloaded and the list refreshed even when customizeAvatar fails; the caller still
     * receives its result.
     */
    fun useCustomAvatar(item: AvatarItem): Boolean {
        val result = cusAvatarUseCase.customizeAvatar(item)
        avatarUseCase.reloadItems()
        refreshUI()
        return result
    }

    /**
     * Does not refresh the list itself; from the action sheet, the following dismissAvatarActions
     * call does that.
     */
    fun useAvatar(item: AvatarItem): Boolean {
        return avatarUseCase.applyAvatar(item)
    }

    fun removeAvatar(item: AvatarItem): Boolean {
        return avatarUseCase.removeAvatar(item)
    }

    /**
     * Every sheet action and the cancel callback end here, which both hides the sheet and
     * refreshes the list.
     */
    fun dismissAvatarActions() {
        viewModelScope.launch {
            events.emit(
                AvatarEvent(
                    showActions = false
                )
            )
        }
        refreshUI()
    }

    private fun refreshUI() {
        viewModelScope.launch {
            events.emit(
                AvatarEvent(
                    refreshList = true
                )
            )
        }
    }

    /**
     * The cast succeeds only when modelClass is Zm3DAvatarViewModel or one of its supertypes.
     */
    class ViewModelFactory(
        val avatarUseCase: AvatarUseCase,
        val cusAvatarUseCase: CustomAvatarUseCase,
        val callback: ZmConfCallback,
        val emitter: AvatarEventEmitter,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return Zm3DAvatarViewModel(avatarUseCase, cusAvatarUseCase, callback, emitter) as T
        }

    }

    companion object {
        private const val TAG = "Zm3DAvatarViewModel"
    }
}
