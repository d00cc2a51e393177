/*
 * Turns conference callbacks and avatar emitter events into bare refresh signals on a shared flow
 * that the UI collects. Listeners are registered on both sources in init and removed in onCleared,
 * so each instance stays subscribed for exactly its ViewModel lifetime.
 */
package us.zoom.feature.videoeffects.ui.videofilters

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.belrozo.videobox.conference.jni.IZmConfCallback
import com.belrozo.videobox.conference.jni.ZmConfCallback

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

import us.zoom.core.helper.ZMLog
import us.zoom.proguard.AvatarEventEmitter
import us.zoom.proguard.AvatarItemListener
import us.zoom.proguard.VideoFilterItem
import us.zoom.proguard.VideoFilterUseCase

class ZmVideoFilterViewModel(
    val useCase: VideoFilterUseCase,
    val callback: ZmConfCallback,
    val emitter: AvatarEventEmitter,
) : ViewModel(), IZmConfCallback, AvatarItemListener {

    companion object {
        private const val TAG = "ZmVideoFilterViewModel"
    }

    /**
     * Builds a ZmVideoFilterViewModel from the held dependencies and casts it to the requested
     * type T.
     */
    class VideoFilterViewModelFactory(
        val useCase: VideoFilterUseCase,
        val callback: ZmConfCallback,
        val emitter: AvatarEventEmitter,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ZmVideoFilterViewModel(
                useCase,
                callback,
                emitter
            ) as T
        }
    }

    /**
     * With no replay, a signal emitted while nothing is collecting is not kept for later
     * collectors.
     */
    private val mutableFlow = MutableSharedFlow<Any>()

    val sharedFlow: SharedFlow<Any> = mutableFlow

    init {
        // Paired with the unregister calls in onCleared; without them the sources would keep
        // calling a cleared ViewModel.
        callback.registerOuterListener(this)
        emitter.addListener(this)
    }

    // Emits a signal so observers refresh the UI
    private fun refreshUI() {
        viewModelScope.launch {
            // The emitted object carries no data; only the arrival of a value matters.
            mutableFlow.emit(Any())
        }
    }

    override fun onCleared() {
        callback.unregisterOuterListener(this)
        emitter.removeListener(this)
        super.onCleared()
    }

    override fun onFaceMakeupDataDownloaded(
        result: Boolean,
        type: Int,
        index: Int,
        category: Int,
    ) {
        // Only category 1 is handled; other categories return early with no log and no refresh.
        if (category != 1) {
            return
        }
        ZMLog.d(
            TAG,
            "onFaceMakeupDataDownloaded() called with: result = [$result], type = [$type], index = [$index], category = [$category]"
        )
        // A failed download leaves the current filter index unchanged but still refreshes the UI.
        if (result) {
            useCase.setCurrentFilterIndex(type, index)
        }
        refreshUI()
    }

    override fun onFilterAdded(item: VideoFilterItem) {
        refreshUI()
    }

    override fun onFilterRemoved(item: VideoFilterItem) {
        refreshUI()
    }
}
