/*
 * Debounces draft saving: each text change restarts a one-second timer, and a save signal reaches
 * observers only when that timer runs out undisturbed. saveJob is shared by notifyTextChanged and
 * cancelSave.
 */
package com.belrozo.videobox.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DraftsSavingViewModel : ViewModel() {
    companion object {
        private const val SAVE_DELAY_MS = 1000L
    }

    /**
     * 通知 text 被改变了，可以进行保存了
     */
    fun notifyTextChanged() {
        // Cancelling the pending job first means three edits within 1000 ms give one signal, 1000
        // ms after the last.
        saveJob?.cancel()
        saveJob = viewModelScope.launch {
            delay(SAVE_DELAY_MS)
            saveSignal.postValue(Unit)
        }
    }

    fun getSaveSignal(): LiveData<Unit> {
        return saveSignalView
    }

    /**
     * 取消保存
     */
    fun cancelSave() {
        saveJob?.cancel()
        saveJob = null
    }

    private var saveJob: Job? = null
    private val saveSignal: MutableLiveData<Unit> = MutableLiveData()
    /**
     * Exposed read-only so observers cannot post signals themselves.
     */
    private val saveSignalView: LiveData<Unit> = saveSignal
}
