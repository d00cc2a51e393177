/*
 * Turns deep-link launches into one-shot UI events for a chat screen. registerListener attaches a
 * listener to the preview source, and launchUrl (throttled) asks that source to open a link. The
 * listener's handleLaunchResult checks the error code and event type, then processForActiveSession
 * validates the parameters and checks session access. Chained repository callbacks finish by
 * posting an Action, an ErrorType, DeepLinkParams or channel info, each wrapped in EventWrapper.
 * Action state lives in the companion object, so every instance shares it and it survives
 * onCleared; consumeJoinAction, prepareBypassJoin and registerListener pick it up in later steps.
 */
package com.belrozo.videobox.deeplink

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrozo.msgapp.model.ChatProtEventType
import com.belrozo.msgapp.model.UrlLaunchErrorCode
import com.belrozo.videobox.listener.CallbackResult
import com.belrozo.videobox.ptapp.mm.ZoomBuddy
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.zoom.proguard.ChatInfoRepository
import us.zoom.proguard.DeepLinkChannelInfo
import us.zoom.proguard.DeepLinkListener
import us.zoom.proguard.DeepLinkParams
import us.zoom.proguard.DeepLinkPreviewSource
import us.zoom.proguard.DeepLinkSessionInfo
import us.zoom.proguard.DeepLinkStorageRepository
import us.zoom.proguard.EventWrapper
import us.zoom.proguard.StringUtils
import us.zoom.proguard.ZoomInstance

/**
 * Every callback posts with postValue rather than setValue, so repository callbacks may arrive on
 * any thread.
 */
class DeepLinkViewModel(
    private val deepLinkRepository: DeepLinkPreviewSource,
    private val chatInfoRepository: ChatInfoRepository,
    private val deepLinkStorageRepository: DeepLinkStorageRepository,
    private val inst: ZoomInstance,
) : ViewModel() {

    /**
     * The fields below belong to the class, not to one view model, so a flow started in one
     * instance can be finished or cleared by another.
     */
    companion object {
        private const val FIRST_SHOW_KEY = "DEEPLINK_NEW_FIRST_SHOW"
        private const val FIRST_ESTABLISH_KEY = "DEEPLINK_NEW_FIRST_ESTABLISH"
        /**
         * 604,800,000 ms for the week and 86,400,000 ms for the day, compared against
         * java.util.Date epoch milliseconds.
         */
        private const val WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L
        private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
        /**
         * Set by onSessionResult and onGroupStatus, or moved in from pendingAction. Cleared by
         * handleLaunchResult, onSessionAccessStatus and consumeJoinAction.
         */
        private var currentAction: Action? = null
        private var cachedAction: Action? = null
        private var cachedJoinAction: Action? = null
        /**
         * Holds the OpenJoinPublicChannel action while the user is outside the session;
         * onSessionResult and prepareBypassJoin read it, and a new launch clears it.
         */
        private var joinAction: Action? = null
        /**
         * Non-null only while a lookup started by consumeJoinAction is in flight; the channel
         * callbacks post only while it is set and clear it, so each consume yields at most one
         * channel event.
         */
        private var pendingSessionId: String? = null
        /**
         * Parked by setPendingAction or prepareBypassJoin and emitted on the next
         * registerListener.
         */
        private var pendingAction: Action? = null

        /**
         * Both throttles are in whole seconds and use <=, so a gap equal to the interval is still
         * dropped.
         */
        private var CLICK_INTERVAL_SECONDS = 1L
        private var LAUNCH_INTERVAL_SECONDS = 2L
    }

    enum class ActionType {
        OpenAddContact,
        OpenJoinPublicChannel,
        BypassJoinPublicChannel,
        OpenGroupChat,
        OpenChat,
        OpenGroupMessage,
        OpenMessage,
        NotJoinedPrivateChannel,
        RequestedJoining,
        RequestedJoiningMultiple,
        FailedRequestedJoining,
    }

    enum class ErrorType {
        InvalidLink,
        InvalidLinkOtherOrg,
        OtherAccount, NoChannel, NoChat, NoChannelOtherOrg, NoChatOtherOrg, InvalidParameter, BrokenLink, Unknown
    }

    /**
     * Only actionType is required; each ActionType fills just the fields its screen needs, and the
     * request-join results carry none.
     */
    data class Action(
        val actionType: ActionType,
        val sessionId: String? = null,
        val messageId: String? = null,
        val targetEmail: String? = null,
        val serverTime: Long = 0,
        val groupName: String? = null,
        val zoomBuddy: ZoomBuddy? = null,
        val noMessage: Boolean = false,
        val linkId: String? = null,
    )

    private val actionLiveData = MutableLiveData<EventWrapper<Action>>()
    val actionResult: LiveData<EventWrapper<Action>> = actionLiveData
    private val errorLiveData = MutableLiveData<EventWrapper<ErrorType>>()
    val errorResult: LiveData<EventWrapper<ErrorType>> = errorLiveData
    private val channelLiveData = MutableLiveData<EventWrapper<DeepLinkChannelInfo>>()
    val channelResult: LiveData<EventWrapper<DeepLinkChannelInfo>> = channelLiveData
    private val chatLiveData = MutableLiveData<EventWrapper<DeepLinkParams>>()
    val chatResult: LiveData<EventWrapper<DeepLinkParams>> = chatLiveData
    private var listener: DeepLinkListener? = null
    /**
     * Both hold epoch seconds, not milliseconds.
     */
    private var lastOpenTime = 0L
    private var lastRequestTime = 0L
    private val joinedLiveData = MutableLiveData<EventWrapper<Boolean>>()
    val joinedResult: LiveData<EventWrapper<Boolean>> = joinedLiveData
    /**
     * Once set it stays true for this instance, so later channel results are swallowed.
     */
    private var cancelled = false

    /**
     * The first call stores the show date and returns true. After that it returns true until a
     * week has passed since that show, or a day since the first establish. Example: shown 3 days
     * ago and established 25 h ago gives false; established 2 h ago gives true.
     */
    fun shouldShowFirstTime(): Boolean {
        val showDate = deepLinkStorageRepository.getDate(FIRST_SHOW_KEY, inst)
        val establishDate = deepLinkStorageRepository.getDate(FIRST_ESTABLISH_KEY, inst)
        val now = Date()
        if (showDate == null) {
            deepLinkStorageRepository.saveDate(FIRST_SHOW_KEY, now, inst)
            return true
        }
        if (now.time - showDate.time >= WEEK_MILLIS) {
            return false
        }
        if (establishDate != null && now.time - establishDate.time >= DAY_MILLIS) {
            return false
        }
        return true
    }

    fun cancel() {
        cancelled = true
    }

    /**
     * Hands out currentAction once; it returns null if there is none or it has no messageId,
     * though the action is cleared either way. With a messageId, it returns at once, and the
     * message lookup later reaches onChannelInfoResult.
     */
    fun consumeJoinAction(): Action? {
        val action = currentAction ?: return null
        currentAction = null
        pendingSessionId = null
        val messageId = action.messageId ?: return null
        pendingSessionId = action.sessionId
        chatInfoRepository.requestMessageInfo(
            action.sessionId,
            messageId,
            action.serverTime
        ) { data, result ->
            onChannelInfoResult(action, data, result)
        }
        return action
    }

    fun releaseListener() {
        this.listener?.let { deepLinkRepository.removeListener(it) }
        this.listener = null
    }

    /**
     * Must run before a launch result can be delivered. It also moves any parked pendingAction
     * into currentAction and emits it.
     */
    fun registerListener() {
        val listener = DeepLinkListener { type, params, code ->
            handleLaunchResult(type, params, code)
        }
        this.listener = listener
        deepLinkRepository.addListener(listener)
        pendingAction?.let { action ->
            currentAction = action
            actionLiveData.postValue(EventWrapper(action))
        }
        // Cleared outside the let so it is null after every registration.
        pendingAction = null
    }

    override fun onCleared() {
        super.onCleared()
        releaseListener()
    }

    /**
     * Saves the establish date only once, and only when no show date exists or the show is no
     * older than a week.
     */
    fun recordFirstEstablish() {
        val showDate = deepLinkStorageRepository.getDate(FIRST_SHOW_KEY, inst)
        val now = Date()
        if (showDate != null) {
            if (now.time - showDate.time > WEEK_MILLIS) return
        }
        if (deepLinkStorageRepository.getDate(FIRST_ESTABLISH_KEY, inst) != null) return
        deepLinkStorageRepository.saveDate(FIRST_ESTABLISH_KEY, now, inst)
    }

    fun requestSessionInfo(sessionId: String?) {
        sessionId ?: return
        chatInfoRepository.querySession(sessionId) { s, result ->
            onSessionResult(s, result)
        }
    }

    /**
     * Connectivity is checked before the null check, so a disconnected call posts
     * FailedRequestedJoining even for a null sessionId.
     */
    fun requestJoin(sessionId: String?) {
        if (!deepLinkRepository.isConnected()) {
            val action = Action(ActionType.FailedRequestedJoining)
            actionLiveData.postValue(EventWrapper(action))
            return
        }
        sessionId ?: return
        deepLinkRepository.requestJoin(sessionId) { integer, result ->
            onJoinRequestResult(integer, result)
        }
    }

    fun setPendingAction(action: Action) {
        pendingAction = action
    }

    /**
     * A null or empty session or link id is ignored without any event.
     */
    fun requestJoinChannel(uuid: String, sessionId: String?, linkId: String?) {
        sessionId ?: return
        linkId ?: return
        if (sessionId.isEmpty() || linkId.isEmpty()) return
        deepLinkRepository.requestJoinByLink(uuid, sessionId, linkId) { integer, result ->
            onJoinResult(integer, result)
        }
    }

    /**
     * Maps the result: 0 becomes RequestedJoining, 9 becomes RequestedJoiningMultiple, and
     * anything else, null included, becomes FailedRequestedJoining. joinedResult is posted true
     * whatever the outcome.
     */
    private fun onJoinResult(integer: Int?, result: CallbackResult) {
        if (integer != null && integer == 0) {
            actionLiveData.postValue(EventWrapper(Action(ActionType.RequestedJoining)))
        } else if (integer != null && integer == 9) {
            actionLiveData.postValue(EventWrapper(Action(ActionType.RequestedJoiningMultiple)))
        } else {
            actionLiveData.postValue(EventWrapper(Action(ActionType.FailedRequestedJoining)))
        }
        joinedLiveData.postValue(EventWrapper(true))
    }

    /**
     * Needs the joinAction left by onSessionInfoResult. It turns that action into an
     * OpenGroupMessage stored in currentAction without posting, ready for consumeJoinAction.
     * Clearing joinAction makes a second result a no-op.
     */
    private fun onSessionResult(sessionId: String?, result: CallbackResult) {
        if (result == CallbackResult.ERROR) return
        val action = joinAction ?: return

        sessionId?.let { chatInfoRepository.updateSession(it) }
        currentAction = Action(
            ActionType.OpenGroupMessage,
            action.sessionId,
            action.messageId,
            serverTime = action.serverTime,
            noMessage = action.noMessage,
        )
        joinAction = null
    }

    /**
     * The argument is only null-checked; all ids come from joinAction. The result is parked until
     * registerListener emits it.
     */
    fun prepareBypassJoin(sessionId: String?) {
        sessionId ?: return
        val action = joinAction ?: return
        pendingAction = Action(
            actionType = ActionType.BypassJoinPublicChannel,
            sessionId = action.sessionId,
            messageId = action.messageId,
            serverTime = action.serverTime,
            noMessage = action.noMessage,
        )
    }

    /**
     * A message that is not its thread root (messageId differs from threadId) first has its root
     * looked up in onChannelVerified. A root message is posted directly, still gated by
     * pendingSessionId and cancelled.
     */
    private fun onChannelInfoResult(model: Action, channelInfo: DeepLinkChannelInfo?, result: CallbackResult) {
        if (result == CallbackResult.ERROR || channelInfo == null) {
            errorLiveData.postValue(EventWrapper(ErrorType.InvalidLink))
            return
        }
        if (channelInfo.messageId != channelInfo.threadId) {
            chatInfoRepository.requestMessageInfo(
                model.sessionId,
                channelInfo.threadId,
                model.serverTime,
            ) { info, verifyResult ->
                onChannelVerified(channelInfo, info, verifyResult)
            }
        } else {
            if (pendingSessionId != null) {
                pendingSessionId = null
                // pendingSessionId is cleared before the cancel check, so a cancelled lookup is
                // used up without posting.
                if (cancelled) return
                channelLiveData.postValue(EventWrapper(channelInfo))
            }
        }
    }

    /**
     * Posts the original channelInfo; the thread-root lookup only has to succeed and be non-null.
     */
    private fun onChannelVerified(channelInfo: DeepLinkChannelInfo, threadRootInfo: DeepLinkChannelInfo?, result: CallbackResult) {
        if (result == CallbackResult.ERROR || threadRootInfo == null) {
            errorLiveData.postValue(EventWrapper(ErrorType.InvalidLink))
            return
        }
        if (pendingSessionId != null) {
            pendingSessionId = null
            if (cancelled) return
            channelLiveData.postValue(EventWrapper(channelInfo))
        }
    }

    /**
     * Both actions are cleared first, so state from an earlier link cannot be consumed after a new
     * launch result.
     */
    private fun handleLaunchResult(type: ChatProtEventType?, params: DeepLinkParams?, code: UrlLaunchErrorCode?) {
        currentAction = null
        joinAction = null

        if (code == null) {
            errorLiveData.postValue(EventWrapper(ErrorType.InvalidLink))
            return
        }
        // reportLaunchError posts its own error, so only the OK code continues.
        if (reportLaunchError(params, code) != UrlLaunchErrorCode.UrlLaunchError_OK) return

        // lastOpenTime is updated before the comparison, so dropped results also move the window.
        // Example: last=100 and curr=102 gives a gap of 2, which is <= 2 and dropped; curr=103
        // passes.
        val curr = System.currentTimeMillis() / 1000
        val last = lastOpenTime
        lastOpenTime = curr
        if (lastOpenTime - last <= LAUNCH_INTERVAL_SECONDS) return

        // Only session activation goes on; the login and switch-account events end silently.
        when (type) {
            ChatProtEventType.PT_CHATPROTOCOL_ACTIVATESESSION -> processForActiveSession(params)
            ChatProtEventType.PT_CHATPROTOCOL_SHOWLOGINUI -> {}
            ChatProtEventType.PT_CHATPROTOCOL_SWITCHACCOUNTDLG -> {}
            ChatProtEventType.PT_CHATPROTOCOL_URLLAUNCHFAILED -> errorLiveData.postValue(EventWrapper(ErrorType.BrokenLink))
            else -> errorLiveData.postValue(EventWrapper(ErrorType.Unknown))
        }
    }

    /**
     * Unlike the launch throttle, only accepted requests update lastRequestTime. Example: last=100
     * and curr=101 is dropped, while curr=102 is sent and becomes the new last.
     */
    fun launchUrl(url: String?) {
        url ?: return
        val curr = System.currentTimeMillis() / 1000
        val last = lastRequestTime
        if (curr - last <= CLICK_INTERVAL_SECONDS) return
        lastRequestTime = curr
        deepLinkRepository.launchUrl(url)
    }

    private fun onJoinRequestResult(integer: Int?, result: CallbackResult) {
        if (integer != null && integer == 0) {
            actionLiveData.postValue(EventWrapper(Action(ActionType.RequestedJoining)))
        } else if (integer != null && integer == 9) {
            actionLiveData.postValue(EventWrapper(Action(ActionType.RequestedJoiningMultiple)))
        } else {
            actionLiveData.postValue(EventWrapper(Action(ActionType.FailedRequestedJoining)))
        }
    }

    private fun processForActiveSession(model: DeepLinkParams?): Job = viewModelScope.launch {
        // Wait until the chat info repository is ready, giving up after 10 retries
        var count = 0
        while (!chatInfoRepository.isInitialized()) {
            // The eleventh failed check posts Unknown, after ten 500 ms delays, about 5 seconds.
            if (++count > 10) {
                errorLiveData.postValue(EventWrapper(ErrorType.Unknown))
                return@launch
            }
            delay(500)
        }

        val params = model ?: run {
            errorLiveData.postValue(EventWrapper(ErrorType.InvalidLink))
            return@launch
        }
        // Links must carry a session id; a channel id alone is rejected like an empty link.
        val hasSession = !params.sessionId.isNullOrEmpty()
        val hasChannel = !params.channelId.isNullOrEmpty()
        val hasMessage = !params.messageId.isNullOrEmpty()
        if (!hasSession && !hasChannel) {
            errorLiveData.postValue(EventWrapper(ErrorType.InvalidLink))
            return@launch
        }
        if (!hasSession && hasChannel) {
            errorLiveData.postValue(EventWrapper(ErrorType.InvalidLink))
            return@launch
        }
        if (!chatInfoRepository.verifyUser(params.sessionId)) {
            errorLiveData.postValue(EventWrapper(ErrorType.InvalidLink))
            return@launch
        }
        // The rest runs in onSessionAccessStatus once access is known.
        chatInfoRepository.checkSessionAccess(params.sessionId) { status, result ->
            onSessionAccessStatus(hasMessage, params, status, result)
        }
    }

    /**
     * Three outcomes. A check error ends in an error. Not being in the session either hands the
     * params to chatResult or fetches session info. Otherwise the chat opens directly, or after
     * checking that the message exists.
     */
    private fun onSessionAccessStatus(
        hasMessage: Boolean,
        params: DeepLinkParams,
        status: DeepLinkSessionAccessStatus?,
        result: CallbackResult,
    ) {
        if (status == DeepLinkSessionAccessStatus.CheckError) {
            if (hasMessage) {
                errorLiveData.postValue(EventWrapper(ErrorType.InvalidLink))
            } else {
                errorLiveData.postValue(EventWrapper(ErrorType.NoChannel))
            }
            return
        }
        if (status == DeepLinkSessionAccessStatus.NotInSession) {
            // A link id means the user can join through the link itself
            if (!StringUtils.isEmptyOrNull(params.linkId)) {
                chatLiveData.postValue(EventWrapper(params))
                return
            }
            chatInfoRepository.fetchSessionInfo(params.sessionId) { sessionInfo, infoResult ->
                onSessionInfoResult(hasMessage, params, sessionInfo, infoResult)
            }
            return
        }
        val isGroup = chatInfoRepository.isGroupSession(params.sessionId)
        val buddy = chatInfoRepository.getBuddy(params.sessionId)
        // The existence check needs both a message id and a non-zero server time; otherwise only
        // the chat opens.
        if (hasMessage && params.serverTime != 0L) {
            chatInfoRepository.checkMessageExist(params.sessionId, params.messageId, params.serverTime) { exists, checkResult ->
                onGroupStatus(isGroup, params, buddy, exists, checkResult)
            }
            return
        }
        // Opening a plain chat leaves nothing for consumeJoinAction.
        currentAction = null
        val type = if (isGroup) ActionType.OpenGroupChat else ActionType.OpenChat
        actionLiveData.postValue(EventWrapper(Action(type, params.sessionId, zoomBuddy = buddy)))
    }

    /**
     * On error, a private channel with request-join support yields NotJoinedPrivateChannel, and a
     * known non-channel yields chat errors. A channel, or missing info, yields channel errors. The
     * variant for another org is chosen unless isSameOrg is exactly true. On success, the
     * OpenJoinPublicChannel action is posted and kept in joinAction for onSessionResult or
     * prepareBypassJoin.
     */
    private fun onSessionInfoResult(hasMessage: Boolean, params: DeepLinkParams, sessionInfo: DeepLinkSessionInfo?, result: CallbackResult) {
        if (result == CallbackResult.ERROR) {
            if (deepLinkRepository.isSupportDeepLinkRequestJoining && sessionInfo?.isPrivateChannel() == true) {
                actionLiveData.postValue(
                    EventWrapper(
                        Action(
                            ActionType.NotJoinedPrivateChannel, params.sessionId
                        )
                    )
                )
            } else if (sessionInfo?.isChannel() == false) {
                if (hasMessage) {
                    errorLiveData.postValue(EventWrapper(if (sessionInfo.isSameOrg() == true) ErrorType.InvalidLink else ErrorType.InvalidLinkOtherOrg))
                } else {
                    errorLiveData.postValue(EventWrapper(if (sessionInfo.isSameOrg() == true) ErrorType.NoChat else ErrorType.NoChatOtherOrg))
                }
            } else {
                if (hasMessage) {
                    errorLiveData.postValue(EventWrapper(if (sessionInfo?.isSameOrg() == true) ErrorType.InvalidLink else ErrorType.InvalidLinkOtherOrg))
                } else {
                    errorLiveData.postValue(EventWrapper(if (sessionInfo?.isSameOrg() == true) ErrorType.NoChannel else ErrorType.NoChannelOtherOrg))
                }
            }
            return
        }

        // Missing session info still produces the join action, with an empty group name.
        val groupName = sessionInfo?.groupName ?: ""
        val action = Action(
            ActionType.OpenJoinPublicChannel,
            params.sessionId,
            params.messageId,
            groupName = groupName,
            serverTime = params.serverTime,
        )
        joinAction = action
        actionLiveData.postValue(EventWrapper(action))
    }

    /**
     * Only exists == false is an error. Null counts as unconfirmed: the message still opens with
     * noMessage true, while exists=true gives noMessage false.
     */
    private fun onGroupStatus(isGroup: Boolean, params: DeepLinkParams, buddy: ZoomBuddy?, exists: Boolean?, result: CallbackResult) {
        if (exists == false) {
            errorLiveData.postValue(EventWrapper(ErrorType.InvalidLink))
            return
        }
        val type = if (isGroup) ActionType.OpenGroupMessage else ActionType.OpenMessage
        val action = Action(
            type,
            params.sessionId,
            messageId = params.messageId,
            zoomBuddy = buddy,
            serverTime = params.serverTime,
            noMessage = !(exists ?: false),
        )
        currentAction = action
        actionLiveData.postValue(EventWrapper(action))
    }

    /**
     * Returns the code unchanged so handleLaunchResult can test for OK after the matching error
     * has been posted.
     */
    private fun reportLaunchError(params: DeepLinkParams?, errorCode: UrlLaunchErrorCode): UrlLaunchErrorCode {
        if (errorCode != UrlLaunchErrorCode.UrlLaunchError_OK) {
            when (errorCode) {
                UrlLaunchErrorCode.UrlLaunchError_SessionNotFound -> errorLiveData.postValue(EventWrapper(ErrorType.NoChat))
                UrlLaunchErrorCode.UrlLaunchError_MessageNotFound -> errorLiveData.postValue(EventWrapper(ErrorType.InvalidLink))
                UrlLaunchErrorCode.UrlLaunchError_InValidProtocol,
                UrlLaunchErrorCode.UrlLaunchError_InValidNonce,
                UrlLaunchErrorCode.UrlLaunchError_WebRequestFailed,
                UrlLaunchErrorCode.UrlLaunchError_UrlParse -> errorLiveData.postValue(EventWrapper(ErrorType.BrokenLink))
                else -> errorLiveData.postValue(EventWrapper(ErrorType.Unknown))
            }
        }
        return errorCode
    }
}
