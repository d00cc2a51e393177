/*
 * Listens to avatar emitter events and republishes each item change as a bare refresh signal on a
 * shared flow for the UI to collect. The listener is added in init and removed in onCleared, so
 * the subscription lasts as long as the ViewModel.
 */
package us.zoom.feature.videoeffects.ui.virtualbackground

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

import us.zoom.proguard.AvatarEventEmitter
import us.zoom.proguard.AvatarItemListener
import us.zoom.proguard.VirtualBackgroundItem
import us.zoom.proguard.VirtualBackgroundUseCase

class ZmVirtualBackgroundViewModel(
    val useCase: VirtualBackgroundUseCase,
    val emitter: AvatarEventEmitter,
) : ViewModel(), AvatarItemListener {

    companion object {
        private const val TAG = "ZmVirtualBackgroundViewModel"
    }

    class VirtualBackgroundViewModelFactory(
        val useCase: VirtualBackgroundUseCase,
        val emitter: AvatarEventEmitter,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ZmVirtualBackgroundViewModel(
                useCase,
                emitter
            ) as T
        }
    }

    /**
     * Has no replay, so signals emitted before a collector subscribes are not delivered to it.
     */
    private val mutableFlow = MutableSharedFlow<Any>()

    val sharedFlow: SharedFlow<Any> = mutableFlow

    init {
        // Matched by removeListener in onCleared.
        emitter.addListener(this)
    }

    // Emits a signal so observers refresh the UI
    private fun refreshUI() {
        viewModelScope.launch {
            mutableFlow.emit(Any())
        }
    }

    override fun onCleared() {
        emitter.removeListener(this)
        super.onCleared()
    }

    /**
     * The changed item is not inspected; every change triggers a refresh.
     */
    override fun onItemChanged(item: VirtualBackgroundItem) {
        refreshUI()
    }
}
