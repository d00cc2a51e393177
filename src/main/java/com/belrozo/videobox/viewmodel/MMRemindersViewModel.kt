/*
 * Exposes reminder data to the UI by wrapping a RemindersLivedata built from the repository,
 * instance and nav context, and republishing its events through remindersResult as Loading or
 * Success. Each event also sends its count into reminderCountChannel, and highlight requests send
 * list positions into highlightChannel. Both are unbuffered channels exposed as flows, so each
 * send suspends in viewModelScope until a collector receives it. Lookups and removals go straight
 * to the repository, while starring, reading, dismissing and filtering change state on the live
 * data.
 */
package com.belrozo.videobox.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.livedata.RemindersLivedata
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.ZoomLogEventTracking
import com.belrozo.videobox.view.mm.MMMessageItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import us.zoom.proguard.DataResource
import us.zoom.proguard.NavContext
import us.zoom.proguard.ReminderItem
import us.zoom.proguard.ReminderRepository
import us.zoom.proguard.ZoomInstance

class MMRemindersViewModel(
    private val reminderRepository: ReminderRepository,
    application: Application,
    private val inst: ZoomInstance,
    private val navContext: NavContext,
) : AndroidViewModel(application) {

    companion object {
        /**
         * Polling interval for the unread count and the wait before a highlight; the highlight
         * stays on for twice this, 2000 ms.
         */
        private const val DELAY_MILLIS = 1000L
    }

    private val highlightChannel = Channel<Int>()
    val highlightFlow: Flow<Int> = highlightChannel.receiveAsFlow()

    private val unreadChannel = Channel<Int>()
    val unreadFlow: Flow<Int> = unreadChannel.receiveAsFlow()

    private val reminderCountChannel = Channel<Int>()
    val reminderCountFlow: Flow<Int> = reminderCountChannel.receiveAsFlow()

    private val remindersLiveData: RemindersLivedata = RemindersLivedata(
        application.applicationContext,
        reminderRepository,
        inst = inst,
        navContext = navContext
    )

    /**
     * Starts at Loading so observers see a loading state before the first event arrives.
     */
    val remindersResult = MediatorLiveData<DataResource<List<ReminderItem>>>().apply {
        value = DataResource.Loading
    }

    /**
     * applyFilter sets this back to true on every filter change, and nothing in this class clears
     * it.
     */
    var shouldRefresh = true

    init {
        // A failed or unfinished event maps to Loading rather than an error. The count is sent
        // either way, in its own coroutine so the observer callback never suspends.
        remindersResult.addSource(remindersLiveData) { event ->
            if (event.isSuccess()) {
                remindersResult.postValue(DataResource.Success(event.getReminders()))
            } else {
                remindersResult.postValue(DataResource.Loading)
            }
            viewModelScope.launch {
                reminderCountChannel.send(event.getCount())
            }
        }
    }

    fun hasReminders(): Boolean = reminderRepository.hasReminders()

    fun getReminderCount(): Int = reminderRepository.getReminderCount()

    fun getReminderPosition(reminderInfo: IMProtos.ReminderInfo): Int? {
        // Returns null when the repository finds no reminder for this session and server time.
        return reminderRepository.getReminderPosition(reminderInfo.getSession(), reminderInfo.getSvrTime())
    }

    fun applyFilter(filterType: RemindersLivedata.Companion.ReminderFilterType) {
        shouldRefresh = true
        remindersLiveData.setFilterType(filterType)
    }

    fun markReminderDone(reminderInfo: IMProtos.ReminderInfo): Boolean {
        ZoomLogEventTracking.eventTrackReminderDone(reminderInfo.getTimeout())
        // The done event is tracked even when removal fails. Returns true only if the reminder
        // exists and removeReminder returns 0; the && skips removal when the reminder is absent.
        return reminderRepository.containsReminder(
            reminderInfo.getSession(),
            reminderInfo.getSvrTime()
        ) && reminderRepository.removeReminder(
            reminderInfo.getSession(),
            reminderInfo.getSvrTime()
        ) == 0
    }

    /**
     * The default null clears the highlighted item.
     */
    fun dismissReminder(messageItem: MMMessageItem? = null) {
        remindersLiveData.setHighlightedItem(messageItem)
    }

    fun requestReminderHighlighted(sessionId: String, serverTime: Long) {
        // Blank session ids and non-positive server times are ignored.
        if (sessionId.isBlank() || serverTime <= 0) {
            return
        }
        viewModelScope.launch {
            // Wait until the unread count is available.
            while (reminderRepository.getUnreadCount() < 0) {
                delay(DELAY_MILLIS)
            }
            delay(DELAY_MILLIS)
            // A null position means no item matched, so nothing is sent and no clear is scheduled.
            remindersLiveData.highlightReminder(sessionId, serverTime, true)
                ?.let { itemPosition ->
                    // Send position.
                    highlightChannel.send(itemPosition)
                    // Remove highlight after 2 seconds.
                    delay(DELAY_MILLIS * 2)
                    remindersLiveData.highlightReminder(sessionId, serverTime, false)
                }
        }
    }

    fun setMessageStarred(message: MMMessageItem, isStarring: Boolean) {
        // Returns quietly if either the messenger or the session is missing.
        val zoomMessenger = inst.getZoomMessenger() ?: return
        val session = zoomMessenger.getSessionById(message.sessionId) ?: return
        // Each branch acts only when the star state differs, so repeated calls neither re-star the
        // message nor mark it dirty again.
        if (isStarring) {
            if (!zoomMessenger.isStarMessage(message.sessionId, message.messageId)) {
                session.starMessage(message.messageId)
                remindersLiveData.markMessageDirty(message)
            }
        } else {
            if (zoomMessenger.isStarMessage(message.sessionId, message.messageId)) {
                session.discardStarMessageForStarred(message.messageId)
                remindersLiveData.markMessageDirty(message)
            }
        }
    }

    fun markAsRead(item: MMMessageItem) {
        // Changes the flag on the item itself, then marks the item dirty on the live data.
        item.isRead = true
        remindersLiveData.markMessageDirty(item)
    }
}
