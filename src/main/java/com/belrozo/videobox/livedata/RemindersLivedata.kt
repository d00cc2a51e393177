/*
 * Builds the reminder list shown to observers: each refresh reads the reminders held by the
 * repository, wraps each in a ReminderItem, drops or schedules deletion of unusable ones,
 * decorates the rest and posts them filtered by upcoming or past. Refreshes are driven by
 * messenger and link-preview callbacks, a one-minute repeating task on the main thread, and the
 * public setters. Listeners and the repeating task exist only between onActive and onInactive.
 * State shared across refreshes is the filter, the highlighted message, per-reminder highlight
 * timestamps and a map from link-preview request IDs back to items, so download callbacks can mark
 * one row as changed.
 */
package com.belrozo.videobox.livedata

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import com.belrozo.videobox.ptapp.CrawlerLinkPreviewUI
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.IZoomMessengerUIListener
import com.belrozo.videobox.ptapp.SimpleZoomMessengerUIListener
import com.belrozo.videobox.ptapp.mm.GroupAction
import com.belrozo.videobox.ptapp.mm.ZoomMessenger
import com.belrozo.videobox.view.mm.MMMessageItem
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.CollectionUtil
import us.zoom.proguard.FileTypeUtil
import us.zoom.proguard.LinkPreviewUtil
import us.zoom.proguard.LocaleUtil
import us.zoom.proguard.LogMessageBuilder
import us.zoom.proguard.EventNameFormatter
import us.zoom.proguard.MessageFormatUtil
import us.zoom.proguard.NavContext
import us.zoom.proguard.ReminderBodyFormatter
import us.zoom.proguard.ReminderEvent
import us.zoom.proguard.ReminderItem
import us.zoom.proguard.ReminderListFormatter
import us.zoom.proguard.ReminderRepository
import us.zoom.proguard.ReminderSourceRegistry
import us.zoom.proguard.SessionMessageKey
import us.zoom.proguard.StringBuilderFactory
import us.zoom.proguard.StringUtils
import us.zoom.proguard.TextJoinUtil
import us.zoom.proguard.ZoomInstance
import us.zoom.videomeetings.R

/**
 * Emits ReminderEvent values; the constructor's filterType is copied into the mutable field by the
 * init block, because the field is declared with a default of All.
 */
class RemindersLivedata(private val context: Context, private val reminderRepository: ReminderRepository,
                        filterType: ReminderFilterType = ReminderFilterType.All,
                        private val inst: ZoomInstance,
                        private val navContext: NavContext): LiveData<ReminderEvent>() {

    companion object {

        /**
         * Delay in milliseconds before refetching after preview downloads, group actions and chat
         * session updates.
         */
        private const val DELAY_MS = 500L

        /**
         * Period of the repeating refresh, 60000 ms.
         */
        private const val REFRESH_INTERVAL_MS = 60000L

        private const val TAG = "RemindersLivedata"

        /**
         * Upcoming keeps reminders whose timeout is above zero; Past keeps timeout zero or below,
         * so a reminder firing right now counts as past.
         */
        enum class ReminderFilterType {
            All,
            Upcoming,
            Past
        }
    }

    /**
     * Bound to the main looper, so every delayed refetch and the periodic refresh run on the main
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var filterType: ReminderFilterType = ReminderFilterType.All

    /**
     * Compared by session ID and message ID in decorateItem; null means no row should be
     * highlighted.
     */
    private var highlightedItem: MMMessageItem? = null

    /**
     * Keyed by session and server time; holds the wall-clock millis at which highlightReminder was
     * called with isAdd true, and entries leave only when it is called with isAdd false.
     */
    private val highlightTimes = HashMap<ReminderTimeIdentifier, Long>()

    /**
     * Registered in startObserving and removed in stopObserving, so its callbacks reach this
     * object only while it has active observers.
     */
    private val messengerListener: IZoomMessengerUIListener = object : SimpleZoomMessengerUIListener() {

        override fun Indicate_DownloadGIFFromGiphyResultIml(result: Int, reqID: String?, url: String?, localPath: String?, sessionID: String?, giphyID: String?) {
            // Only result 0 with a session and GIF ID continues; anything else is ignored.
            if (result != 0 || sessionID.isNullOrBlank() || giphyID.isNullOrBlank()) {
                return
            }
            val dirtySet = hashSetOf<SessionMessageKey>()
            // The lambda parameter shadows the LiveData value; it scans the last posted items for
            // rows showing this GIF in this session.
            value?.let {
                value -> value.items.forEach {
                    reminderItem ->
                    reminderItem.messageItem?.also {
                        messageItem ->
                        if (sessionID == messageItem.sessionId && giphyID == messageItem.giphyId) {
                            val msgId = messageItem.messageId
                            if (!msgId.isNullOrBlank()) {
                                dirtySet.add(SessionMessageKey(sessionID, msgId))
                            }
                        }
                    }
                }
            }

            // No visible row uses the GIF, so nothing is refetched.
            if (dirtySet.isEmpty()) {
                return
            }

            fetchLatestReminders(reason = "Indicate_DownloadGIFFromGiphyResultIml", dirtySet = dirtySet)
        }

        override fun Indicate_EditMessageResultIml(
            actionOwner: String?,
            sessionId: String?,
            guid: String?,
            msgTime: Long,
            serverTime: Long, result: Boolean, messengerInst: ZoomInstance) {
            if (!result || sessionId.isNullOrBlank()) {
                return
            }

            // The callback gives only the message guid, so the message ID is looked up through the
            // session; any missing link drops the event silently.
            val zoomMessenger = this@RemindersLivedata.inst.zoomMessenger ?: return
            val session = zoomMessenger.getSessionById(sessionId) ?: return
            val newEditingMessage = session.getMessageByXMPPGuid(guid) ?: return
            val msgId = newEditingMessage.messageID ?: return

            // The set always holds one key, so the row for the edited message is refetched and
            // blinks.
            fetchLatestReminders(reason = "Indicate_EditMessageResultIml", dirtySet = hashSetOf<SessionMessageKey>().also {
                it.add(SessionMessageKey(sessionId, msgId))
            }.takeIf { it.isNotEmpty() })
        }

        override fun Indicate_RevokeMessageResult(
            actionOwner: String?,
            sessionId: String?,
            guid: String?,
            recallMsgId: String?,
            svr: Long,
            threadSvr: Long,
            result: Boolean,
            fileIds: MutableList<String>?,
            extras: Bundle,
            messengerInst: ZoomInstance,
        ) {
            // The revoked message's reminder is passed as to-be-closed, so the refetch hides it
            // and removes it from the repository even if the repository still lists it.
            if (result && !sessionId.isNullOrBlank()) {
                fetchLatestReminders(reason = "Indicate_RevokeMessageResult", toBeClosedReminders = arrayListOf<ReminderTimeIdentifier>().also {  it.add(ReminderTimeIdentifier(sessionId, svr)) })
            }
        }

        override fun Notify_CloseReminder(reminder: IMProtos.ReminderInfo, closedByAnotherDevice: Boolean) {
            fetchLatestReminders(reason = "Notify_CloseReminder")
        }

        override fun Notify_ReminderExpire(reminder: IMProtos.ReminderInfo) {
            fetchLatestReminders(reason = "Notify_ReminderExpire")
        }

        override fun Notify_ReminderUpdateUnread(unread: Int) {
            // Negative counts are ignored; a positive count increments before refreshing, and zero
            // only refreshes.
            if (unread < 0) {
                return
            }

            if (unread > 0) {
                reminderRepository.incrementUnread()
            }

            reminderRepository.refreshUnread()

            fetchLatestReminders(reason = "Notify_ReminderUpdateUnread")
        }

        override fun Notify_SyncReminderMessages(reqId: String?) {
            if (reqId.isNullOrBlank()) {
                return
            }

            fetchLatestReminders(reason = "Notify_SyncReminderMessages")
        }

        override fun Notify_FetchHistoryMessagesByIDExpress(requestId: String?, sessionId: String?, msgIdList: MutableList<String>?) {
            if (StringUtils.isEmpty(sessionId) || CollectionUtil.isEmpty(msgIdList)) {
                return
            }

            val dirtySet = hashSetOf<SessionMessageKey>()
            // Blank message IDs are skipped; if every ID is blank no refetch happens.
            msgIdList!!.forEach {
                if (StringUtils.isEmpty(it)) {
                    return@forEach
                }

                dirtySet.add(SessionMessageKey(sessionId!!, it))
            }

            if (dirtySet.isEmpty()) {
                return
            }

            fetchLatestReminders(reason = "Notify_FetchHistoryMessagesByIDExpressIml", dirtySet = dirtySet)
        }

        override fun indicate_BuddyBlockedByIB(jids: MutableList<String>?) {
            fetchLatestReminders(reason = "indicate_BuddyBlockedByIB")
        }

        override fun notify_StarMessageDataUpdate() {
            fetchLatestReminders(reason = "notify_StarMessageDataUpdate")
        }

        override fun onConfirmFileDownloaded(
            sessionId: String?,
            messageId: String?,
            fileIndex: Long,
            result: Int,
        ) {
            // Results 0 and 5063 are both accepted as a finished download; the row is refetched
            // and blinks.
            if ((result == 0 || result == 5063) && !sessionId.isNullOrBlank() && !messageId.isNullOrBlank()) {
                fetchLatestReminders(reason = "onConfirmFileDownloaded", dirtySet = hashSetOf<SessionMessageKey>().also {
                    it.add(SessionMessageKey(sessionId, messageId))
                }.takeIf { it.isNotEmpty() })
            }
        }

        override fun onConfirmPreviewPicFileDownloaded(
            sessionId: String?,
            messageId: String?,
            fileIndex: Long,
            result: Int,
        ) {
            val shouldTolerate = result == 5063
            if ((result == 0 || shouldTolerate) && !sessionId.isNullOrBlank() && !messageId.isNullOrBlank()) {
                // The refetch waits DELAY_MS before reading the message state.
                handler.postDelayed({
                    fetchLatestReminders(reason = "onConfirmPreviewPicFileDownloaded", dirtySet = hashSetOf<SessionMessageKey>().also {
                        it.add(SessionMessageKey(sessionId, messageId))
                    }.takeIf { it.isNotEmpty() })
                }, DELAY_MS)
            }
        }

        override fun onGroupAction(result: Int, action: GroupAction?, messageId: String?, messengerInst: ZoomInstance) {
            if (result != 0) {
                return
            }

            // Only action type 4 triggers a refetch, and only when the current user is among the
            // group's buddies; other action types are ignored.
            if (action != null && action.actionType == 4) {
                if (!action.isMeInBuddies) {
                    return
                }
                handler.postDelayed({
                    fetchLatestReminders(reason = "onGroupAction")
                }, DELAY_MS)
            }
        }

        override fun onIndicateInfoUpdatedWithJID(jid: String?) {
            if (jid.isNullOrBlank()) {
                return
            }

            fetchLatestReminders(reason = "onIndicateInfoUpdatedWithJID")
        }

        override fun onNotify_ChatSessionUpdate(sessionId: String?) {
            if (sessionId.isNullOrBlank()) {
                return
            }

            // Each session update posts its own delayed full refetch.
            handler.postDelayed({
                fetchLatestReminders(reason = "onNotify_ChatSessionUpdate")
            }, DELAY_MS)
        }

        override fun Notify_SetReminder(reminder: IMProtos.ReminderInfo, event: Int, setByAnotherDevice: Boolean) {
            // The event code only chooses a log label; every event refetches the same way.
            ZMLog.d(TAG, MessageFormatUtil.format("Notify_SetReminder ", EventNameFormatter.format(when(event) {
                0 -> "ReminderEvent_None"
                1 -> "ReminderEvent_Set"
                2 -> "ReminderEvent_Edited"
                3 -> "ReminderEvent_Rescheduled"
                else -> "unknown"
            })))
            fetchLatestReminders(reason = "Notify_SetReminder")
        }
    }

    /**
     * Favicon and image callbacks find their row through pendingRequests, filled while
     * fetchLatestReminders processes a reminder.
     */
    private val linkPreviewListener: CrawlerLinkPreviewUI.ICrawlerLinkPreviewUIListener = object : CrawlerLinkPreviewUI.SimpleCrawlerLinkPreviewUIListener() {
        override fun OnDownloadFavicon(result: Int, req_id: String?) {
            if (req_id.isNullOrBlank() || result != 0) {
                return
            }

            // Removing the entry means each request ID refreshes its row at most once.
            val reminderItem = pendingRequests.remove(req_id) ?: return
            val sid = reminderItem.messageItem?.sessionId ?: return
            val msgId = reminderItem.messageItem?.messageId ?: return

            fetchLatestReminders(reason = "OnDownloadFavicon", dirtySet = hashSetOf<SessionMessageKey>().also {
                it.add(SessionMessageKey(sid, msgId))
            }.takeIf { it.isNotEmpty() })
        }

        override fun OnDownloadImage(result: Int, req_id: String?) {
            if (req_id.isNullOrBlank() || result != 0) {
                return
            }

            val reminderItem = pendingRequests.remove(req_id) ?: return
            val sid = reminderItem.messageItem?.sessionId ?: return
            val msgId = reminderItem.messageItem?.messageId ?: return

            fetchLatestReminders(reason = "OnDownloadImage", dirtySet = hashSetOf<SessionMessageKey>().also {
                it.add(SessionMessageKey(sid, msgId))
            }.takeIf { it.isNotEmpty() })
        }

        // Link crawl responses are matched to the message by guid, like edit results.
        override fun OnLinkCrawlResult(resp: IMProtos.CrawlLinkResponse?) {
            if (resp == null) {
                return
            }

            val zoomMessenger = inst.zoomMessenger ?: return
            val session = zoomMessenger.getSessionById(resp.sessionId) ?: return

            val msg = session.getMessageByXMPPGuid(resp.msgGuid)
            val msgId = msg?.messageID ?: return

            fetchLatestReminders(reason = "OnLinkCrawlResult", dirtySet = hashSetOf<SessionMessageKey>().also {
                it.add(SessionMessageKey(resp.sessionId, msgId))
            }.takeIf { it.isNotEmpty() })
        }
    }

    /**
     * Declared after the listeners but read only inside their callbacks, which run after
     * construction, so it is initialized by then.
     */
    private val pendingRequests = HashMap<String, ReminderItem>()

    private val refreshRunnable = object : Runnable {
        override fun run() {
            // Reschedules itself before fetching, so the chain keeps running while the object has
            // no observers and stops only when onInactive removes the callback.
            handler.postDelayed(this, REFRESH_INTERVAL_MS)

            if (hasActiveObservers()) {
                fetchLatestReminders("Runnable")
            }
        }
    }

    init {
        this.filterType = filterType
    }

    override fun onActive() {
        super.onActive()

        // Repository entries are filled from the registry before the first fetch in startObserving
        // reads them.
        syncStoredReminders()
        startObserving()

        // refresh every minute
        handler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS)
    }

    override fun onInactive() {
        // Listeners are removed before the superclass is told, so no callback starts a fetch after
        // deactivation.
        stopObserving()

        handler.removeCallbacks(refreshRunnable)
        super.onInactive()
    }

    private fun startObserving() {
        // Removing first keeps a listener from being registered twice if startObserving runs
        // again.
        stopObserving()

        inst.messengerUIListenerMgr.addListener(messengerListener)
        CrawlerLinkPreviewUI.getInstance().addListener(linkPreviewListener)

        // A negative unread count skips the initial fetch, so the first value waits for a callback
        // or the periodic refresh.
        if (reminderRepository.getUnreadCount() < 0) {
            return
        }
        reminderRepository.refreshUnread()
        fetchLatestReminders("startObserve")
    }

    private fun stopObserving() {
        inst.messengerUIListenerMgr.removeListener(messengerListener)
        CrawlerLinkPreviewUI.getInstance().removeListener(linkPreviewListener)
    }

    fun setFilterType(filterType: ReminderFilterType) {
        this.filterType = filterType

        // When unobserved, the new filter takes effect on the fetch made by the next onActive.
        if (hasActiveObservers()) {
            fetchLatestReminders("setFilterType")
        }
    }

    private fun syncStoredReminders() {
        // Copies each registry entry's session and message ID into the repository.
        ReminderSourceRegistry.instance.getEntries().forEach {
            reminderRepository.addReminder(it.sessionId, it.messageId)
        }
    }

    /**
     * Debug output only; it dumps every repository reminder with its formatted server time,
     * expiry, timeout and note body.
     */
    private fun logReminders(comment: String) {
        val zoomMessenger = inst.zoomMessenger ?: return
        val myList = reminderRepository.getReminders()
        ZMLog.d(TAG, ReminderListFormatter.formatReminderList(myList, TextJoinUtil.join(comment, " reminder list size is ")))

        myList.forEach {
            ZMLog.d(TAG, StringBuilderFactory.create("display reminder session ").append(it.session).append(", msg id: ").append(it.msgId).toString())
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa")
            val dateStr = simpleDateFormat.format(Date(it.svrTime))
            ZMLog.d(TAG, "display reminder srv time $dateStr ${it.svrTime}")
            ZMLog.d(TAG, LogMessageBuilder.logAndBuild(TAG, MessageFormatUtil.format("display reminder expiry ", simpleDateFormat.format(Date(it.expiry))), arrayOf<Any>(), "display reminder timeout ").append(it.timeout).toString())

            val session = zoomMessenger.getSessionById(it.session) ?: return
            val message = session.getMessageByServerTime(it.svrTime, true) ?: return
            ZMLog.d(TAG,
                MessageFormatUtil.format("sam reminderNotificationBody ",
                    ReminderBodyFormatter.formatReminderBody(reminderRepository.getMessageText(message), it.note, context)
                )
            )
        }
    }

    /**
     * Refetches so that the row for this message gets shouldBlink; nothing happens without active
     * observers or a message ID.
     */
    fun markMessageDirty(messageItem: MMMessageItem) {
        if (hasActiveObservers()) {
            val msgId = messageItem.messageId ?: return
            fetchLatestReminders("updateMessageItemMarkAsDirty", hashSetOf<SessionMessageKey>().also { it1 ->
                it1.add(SessionMessageKey(messageItem.sessionId, msgId))
            })
        }
    }

    /**
     * Main refresh: wraps each repository reminder, sorts it by message status into shown, deleted
     * or skipped, decorates shown ones, filters, posts the event and only then deletes from the
     * repository; dirtySet marks rows to blink and toBeClosedReminders hides and removes given
     * reminders.
     */
    private fun fetchLatestReminders(reason: String, dirtySet: HashSet<SessionMessageKey>? = null, toBeClosedReminders: List<ReminderTimeIdentifier>? = null) {
        ZMLog.d("sam reminder live data", MessageFormatUtil.format("calling fetchLatestReminders reason: ", reason))
        logReminders(reason)

        val myList = ArrayList<ReminderItem>()

        // Without a messenger nothing is posted, although logReminders has already run.
        val zoomMessenger = inst.zoomMessenger ?: return

        reminderRepository.getReminders().forEach {
            myList.add(ReminderItem(
                reminderInfo = it,
                messengerInst = inst,
                navContext = navContext
            ))
        }

        val finalList = ArrayList<ReminderItem>()
        // Seeded with the to-be-closed reminders so they are removed from the repository and
        // counted in the event.
        val deletingList = ArrayList<ReminderTimeIdentifier>().also {
            list -> if (!toBeClosedReminders.isNullOrEmpty()) {
                    list.addAll(toBeClosedReminders)
                }
        }

        // Set when a reminder's status gives no usable message; after posting, it causes
        // refreshUnread.
        var shouldIncludeBlindReminders = false

        myList.forEach {
            // Matching is by session and server time through the data class equality.
            if (toBeClosedReminders != null) {
                if (toBeClosedReminders.contains(ReminderTimeIdentifier(it.reminderInfo.session, it.reminderInfo.svrTime))) {
                    return@forEach
                }
            }

            // Reminders whose buddy is blocked are removed, whatever their status.
            if (isBuddyBlocked(it)) {
                deletingList.add(ReminderTimeIdentifier(it.reminderInfo.session, it.reminderInfo.svrTime))
                return@forEach
            }

            // Only status 1 reaches finalList; 0, 10, 20 and 100 are logged and left in the
            // repository without being shown.
            when(it.reminderInfo.messageStatus) {
                0 -> {
                    ZMLog.d(TAG, "a message has ReminderMessageStatus_Unknown status")
                    shouldIncludeBlindReminders = true
                }
                10 -> {
                    ZMLog.d(TAG, "a message has ReminderMessageStatus_Fail status")
                }
                1 -> {
                    // Status 1 items that report themselves unavailable are removed from the
                    // repository.
                    if (!it.isAvailable(context)) {
                        deletingList.add(ReminderTimeIdentifier(it.reminderInfo.session, it.reminderInfo.svrTime))
                        return@forEach
                    }

                    // Starts the GIF download check; completion comes back through
                    // Indicate_DownloadGIFFromGiphyResultIml, which refetches that row.
                    if ((it.messageItem?.giphyId) != null) {
                        zoomMessenger.checkGiphyAutoDownload(context, it.reminderInfo.session, it.messageItem?.giphyId, false)
                    }
                    // No session means the item is left out of this emission but not deleted.
                    val session = zoomMessenger.getSessionById(it.reminderInfo.session) ?: return@forEach

                    // Download state 0 requests the message's file; onConfirmFileDownloaded
                    // refetches when it finishes.
                    if (it.messageItem?.downloadState == 0) {
                        session.checkAutoDownloadForMessage(it.reminderInfo.msgId)
                    }

                    // Only preview attachments of a type FileTypeUtil does not support are
                    // downloaded, and only in download state 0; onConfirmPreviewPicFileDownloaded
                    // handles completion.
                    if (it.messageItem?.hasPreviewAttachment == true) {
                        if (!FileTypeUtil.isSupported(it.messageItem!!.previewAttachment)) {
                            if (it.messageItem?.downloadState == 0) {
                                session.downloadPreviewAttachmentForMessage(it.reminderInfo.msgId)
                            }
                        }
                    }

                    // Each pending link-preview request ID maps back to this item for
                    // OnDownloadFavicon and OnDownloadImage.
                    LinkPreviewUtil.getRequestIds(it.messageItem, inst)?.forEach { id ->
                        pendingRequests[id] = it
                    }

                    decorateItem(it, finalList, zoomMessenger, dirtySet)
                }
                20 -> {
                    ZMLog.d(TAG, "a message has ReminderMessageStatus_Fail_Session_Not_Found status")
                }
                100 -> {
                    ZMLog.d(TAG, "a message has ReminderMessageStatus_Probing_In_Progress status")
                }
                else -> {
                    // Statuses outside the listed codes: active reminders trigger an unread
                    // refresh, inactive ones are removed.
                    if (it.isActive()) {
                        shouldIncludeBlindReminders = true
                    } else {
                        deletingList.add(ReminderTimeIdentifier(it.reminderInfo.session, it.reminderInfo.svrTime))
                    }
                }
            }
        }

        val filteredList = ArrayList<ReminderItem>()
        finalList.forEach {
            // Example: timeout 120 passes Upcoming, timeout 0 and timeout -30 pass Past, and All
            // keeps every decorated item.
            val shouldInclude = when(filterType) {
                ReminderFilterType.All -> true
                ReminderFilterType.Upcoming -> it.reminderInfo.timeout > 0
                else -> it.reminderInfo.timeout <= 0
            }

            if (shouldInclude) {
                filteredList.add(it)
            }
        }

        // postValue may be called from any thread; the event carries whether the unread count is
        // non-negative and how many reminders are being deleted.
        postValue(ReminderEvent(filteredList, reminderRepository.getUnreadCount() >= 0, deletingList.size))
        if (shouldIncludeBlindReminders) {
            reminderRepository.refreshUnread()
        }
        // Deletions happen after the post, so the emitted list was already built without them.
        deletingList.forEach {
            reminderRepository.removeReminder(it.sessionId, it.svrTime)
        }
    }

    /**
     * Fills display fields on one shown item and appends it to myList; highlight and blink state
     * are recomputed on every fetch.
     */
    private fun decorateItem(reminderMessageItem: ReminderItem, myList: MutableList<ReminderItem>, messenger: ZoomMessenger, dirtySet: HashSet<SessionMessageKey>?) {
        reminderMessageItem.highlightTime = getHighlightTime(ReminderTimeIdentifier(
            reminderMessageItem.reminderInfo.session,
            reminderMessageItem.reminderInfo.svrTime
        ))

        reminderMessageItem.timingText = describeTiming(reminderMessageItem.reminderInfo.timeout, reminderMessageItem.reminderInfo.expiry)

        // A row blinks only when its session and message ID are in the dirty set of this fetch.
        if (!dirtySet.isNullOrEmpty() && dirtySet.contains(SessionMessageKey(reminderMessageItem.reminderInfo.session, reminderMessageItem.reminderInfo.msgId))) {
            reminderMessageItem.shouldBlink = true
        }

        // The row flag follows highlightedItem and blinks whenever it changes; example: with a
        // match and the flag false, it turns true and blinks, and the next fetch with null turns
        // it false and blinks again.
        val highlighted = highlightedItem
        if (highlighted == null) {
            if (reminderMessageItem.messageItem?.isHighlighted == true) {
                reminderMessageItem.messageItem?.isHighlighted = false
                reminderMessageItem.shouldBlink = true
            }
        } else if (highlighted.sessionId == reminderMessageItem.messageItem?.sessionId &&
            highlighted.messageId == reminderMessageItem.messageItem?.messageId) {
            if (reminderMessageItem.messageItem?.isHighlighted != true) {
                reminderMessageItem.messageItem?.isHighlighted = true
                reminderMessageItem.shouldBlink = true
            }
        } else if (reminderMessageItem.messageItem?.isHighlighted == true) {
            reminderMessageItem.messageItem?.isHighlighted = false
            reminderMessageItem.shouldBlink = true
        }

        // Marks the message item as shown from the reminder list, and reads its starred state from
        // the messenger by session and server time.
        reminderMessageItem.messageItem?.isFromReminders = true
        reminderMessageItem.messageItem?.isInReminderList = true
        reminderMessageItem.messageItem?.isStarred = messenger.isStarMessage(reminderMessageItem.reminderInfo.session, reminderMessageItem.reminderInfo.svrTime)

        myList.add(reminderMessageItem)
    }

    /**
     * timeout is in seconds; expireTime is used only by the date branches. Examples: 5400 gives 2
     * hours, 90 gives 2 minutes, -30 gives reminded now, -90 gives 1 minute ago, -5400 gives 2
     * hours ago.
     */
    private fun describeTiming(timeout: Int, expireTime: Long): String {
        val date = Date(expireTime)
        val simpleDateFormatDate = SimpleDateFormat("MMMM dd, yyyy", LocaleUtil.getLocale())
        val simpleDateFormatTime = SimpleDateFormat("h:mm aa", LocaleUtil.getLocale())
        return when {
            // more than 24 hours
            timeout >= 86400 -> {
                context.getString(R.string.zm_mm_reminders_will_receive_time_285622, simpleDateFormatDate.format(date), simpleDateFormatTime.format(date))
            }
            // more than 1 hour
            timeout >= 3541 -> {
                // Hours round up; timeout 3541 gives 1 hour, while 3540 falls to the minutes
                // branch and gives 59 minutes.
                val hours = Math.ceil((timeout / 3600f).toDouble()).toInt()
                context.resources.getQuantityString(R.plurals.zm_mm_reminders_will_receive_hours_285622, hours, hours)
            }
            // within an hour
            timeout > 0 -> {
                val minutes = Math.ceil((timeout / 60f).toDouble()).toInt()
                context.resources.getQuantityString(R.plurals.zm_mm_reminders_will_receive_minutes_285622, minutes, minutes)
            }
            timeout == 0 -> {
                context.getString(R.string.zm_mm_reminders_reminded_now_285622)
            }
            // past within 1 hour
            timeout >= -3600 -> {
                // Minutes in the past round down, so anything under 60 seconds ago reads as
                // reminded now.
                val minutes = Math.floor((abs(timeout) / 60f).toDouble()).toInt()
                if (minutes >= 1) {
                    context.resources.getQuantityString(R.plurals.zm_mm_reminders_reminded_minutes_285622, minutes, minutes)
                } else {
                    context.getString(R.string.zm_mm_reminders_reminded_now_285622)
                }
            }
            // past within 24 hours
            timeout >= -86400 -> {
                val hours = Math.ceil((abs(timeout) / 3600f).toDouble()).toInt()
                context.resources.getQuantityString(R.plurals.zm_mm_reminders_reminded_hours_285622, hours, hours)
            }
            else -> {
                context.getString(R.string.zm_mm_reminders_reminded_on_time_285622, simpleDateFormatDate.format(date), simpleDateFormatTime.format(date))
            }
        }
    }

    private fun isBuddyBlocked(reminderMessageItem: ReminderItem): Boolean {
        // Without a messenger or a known buddy the item counts as not blocked; without a message
        // item the session ID is used as the JID.
        val zoomMessenger = inst.zoomMessenger ?: return false
        val messageItem = reminderMessageItem.messageItem
        val jid = if (messageItem != null) messageItem.jid else reminderMessageItem.reminderInfo.session
        val buddy = zoomMessenger.getBuddyWithJID(jid) ?: return false
        return buddy.isIMBlockedByIB
    }

    /**
     * highlight the reminder of the given message item
     * @param messageItem null to unhighlight all. otherwise highlight the matched session id and msg id
     */
    fun setHighlightedItem(messageItem: MMMessageItem? = null) {
        // Each fetch rewrites every row's highlight flag from this field; unobserved, the change
        // waits for the next fetch.
        highlightedItem = messageItem
        if (hasActiveObservers()) {
            fetchLatestReminders("playSoundAnimation")
        }
    }

    /**
     * Returns the index of the matching reminder in the last posted, already filtered list, or
     * null when it is not shown; the timestamp is recorded or cleared only on a match and appears
     * on the row after the refetch.
     */
    fun highlightReminder(sessionId: String, svrTime: Long, isAdd: Boolean): Int? {
        val target = ReminderTimeIdentifier(sessionId, svrTime)
        value.also {
            it?.let {
                value ->
                for (i in 0 until value.items.size) {
                    if (value.items[i].reminderInfo.session == sessionId && value.items[i].reminderInfo.svrTime == svrTime) {
                        if (isAdd) {
                            highlightTimes[target] = System.currentTimeMillis()
                        } else {
                            highlightTimes.remove(target)
                        }

                        if (hasActiveObservers()) {
                            fetchLatestReminders("getPositionAndHighLight")
                        }
                        return i
                    }
                }
            }
        }
        return null
    }

    /**
     * Zero means the reminder has no highlight timestamp.
     */
    private fun getHighlightTime(key: ReminderTimeIdentifier): Long = highlightTimes[key] ?: 0L

    /**
     * Value equality on session and server time lets it serve as a HashMap key and in contains
     * checks.
     */
    private data class ReminderTimeIdentifier(
        val sessionId: String,
        val svrTime: Long
    )
}
