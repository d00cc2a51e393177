/*
 * Companion-object helpers for chat deep links: they build tip and menu texts that can carry a
 * new-feature icon marker, request message, channel and invite links from the messenger's deep
 * link manager, decide whether a message may show a deep link, and route repository flows into
 * chat-history inserts and EventBus posts. Each request registers a listener on the
 * DeepLinkV2ManagerUI singleton before calling the manager, so the callback cannot arrive first.
 * initializeDeepLinkEvents stores the repository in shared companion state and starts four
 * main-thread collectors, and release clears that state so initialization can run again.
 */
package com.belrozo.videobox.deeplink

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.belrozo.videobox.ptapp.DeepLinkV2ManagerUI
import com.belrozo.videobox.view.mm.MMMessageItem
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import us.zoom.proguard.ChatInfoRepository
import us.zoom.proguard.ChatTipInfo
import us.zoom.proguard.DeepLinkPreviewSource
import us.zoom.proguard.DeepLinkRepository
import us.zoom.proguard.GroupCallbackEvent
import us.zoom.proguard.MenuItemView
import us.zoom.proguard.NewFeatureIcon
import us.zoom.proguard.StringUtils
import us.zoom.proguard.ToastUtil
import us.zoom.proguard.ZmNavDialog
import us.zoom.proguard.ZoomInstance
import us.zoom.proguard.DimensionUtil
import us.zoom.videomeetings.R

/**
 * Holds no instance state; every member lives in the companion object and is called without
 * creating an instance.
 */
class DeepLinkViewHelper {
    companion object {
        const val TAG = "DeepLinkViewHelper"

        // region public method
        const val MESSAGE_LINK_TYPE = "DeepLink_Message"
        /**
         * Used with MESSAGE_LINK_TYPE as the clipboard label in requestMessageLink; this label is
         * chosen when the message id is null or empty.
         */
        const val CHANNEL_LINK_TYPE = "DeepLink_Channel"
        const val CHAT_LINK_TYPE = "DeepLink_Chat"

        /**
         * canShowDeepLink compares message.messageState against this value, so only messages whose
         * state equals it can show a link.
         */
        const val DEFAULT_VALUE = 0
        /**
         * Appended after a space to the tip text and also handed to NewFeatureIcon as its key,
         * which pairs the icon with that marker in the text.
         */
        private const val NEW_FEATURE_SUFFIX = ",[new-feature]"

        /**
         * Set only by initializeDeepLinkEvents and cleared by release; while it is non-null,
         * further initialization calls return at once.
         */
        private var repository: DeepLinkRepository? = null

        /**
         * Collectors launched from initializeDeepLinkEvents run on the main thread, each in its
         * own scope; with a SupervisorJob, one failing child does not cancel its scope's job.
         */
        private val chatScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        private val groupScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        private val channelScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        private val inviteScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

        /**
         * Returns false for a null link or when the messenger or its deep link manager is missing;
         * comparing with == true turns that null chain into false.
         */
        fun isZoomLink(deepLink: String?, inst: ZoomInstance): Boolean {
            if (deepLink == null) {
                return false
            }
            
            return inst.zoomMessenger?.deepLinkManager?.isZoomLink(deepLink) == true
        }

        /**
         * Returns null if any argument is null; otherwise the view model's first-time flag decides
         * whether the text carries the new-feature marker and one icon bean.
         */
        fun createDeepLinkTipText(stringRes: Int?, activity: Activity?,
                                  deepLinkViewModel: DeepLinkViewModel?): ChatTipInfo? {
            if (stringRes == null || activity == null || deepLinkViewModel == null) {
                return null
            }

            val tipText = activity.getString(stringRes)
            if (tipText == null) {
                return null
            }

            // Not first time: plain text only, with no icon list.
            if (!deepLinkViewModel.shouldShowFirstTime()) {
                return ChatTipInfo(tipText, 3)
            } else {
                val newFeatureBeanList: MutableList<NewFeatureIcon> = ArrayList()
                val newFeatureIconResId: Int = R.drawable.zm_ic_new_feature
                // Icon width and height are read from dimension resources and converted through
                // DimensionUtil on every call, so they follow the activity's current resources.
                val imageW = DimensionUtil.convertDimension(activity, activity.resources.getDimension(R.dimen.zm_new_feature_icon_witdh))
                val imageH = DimensionUtil.convertDimension(activity, activity.resources.getDimension(R.dimen.zm_new_feature_icon_height))
                val newFeatureIconBean = NewFeatureIcon(NEW_FEATURE_SUFFIX, newFeatureIconResId, imageW, imageH)
                newFeatureBeanList.add(newFeatureIconBean)
                // Example: a tip "Copy link" becomes "Copy link ,[new-feature]", and the single
                // icon bean carries the same ",[new-feature]" token.
                val showText = String.format("%s %s", tipText, NEW_FEATURE_SUFFIX)
                return ChatTipInfo(showText, 3, newFeatureBeanList)
            }
        }

        /**
         * Same flow as createDeepLinkTipText, but the result is a MenuItemView built with 9
         * instead of a ChatTipInfo built with 3.
         */
        fun buildNewFeatureText(stringRes: Int?, activity: Activity?,
                                deepLinkViewModel: DeepLinkViewModel?): MenuItemView? {
            if (stringRes == null || activity == null || deepLinkViewModel == null) {
                return null
            }

            val tipText = activity.getString(stringRes)
            if (tipText == null) {
                return null
            }

            if (!deepLinkViewModel.shouldShowFirstTime()) {
                return MenuItemView(tipText, 9)
            } else {
                val newFeatureBeanList: MutableList<NewFeatureIcon> = ArrayList()
                val newFeatureIconResId = R.drawable.zm_ic_new_feature
                val imageW = DimensionUtil.convertDimension(activity, activity.resources.getDimension(R.dimen.zm_new_feature_icon_witdh))
                val imageH = DimensionUtil.convertDimension(activity, activity.resources.getDimension(R.dimen.zm_new_feature_icon_height))
                val newFeatureIconBean = NewFeatureIcon(NEW_FEATURE_SUFFIX, newFeatureIconResId, imageW, imageH)
                newFeatureBeanList.add(newFeatureIconBean)
                val showText = String.format("%s %s", tipText, NEW_FEATURE_SUFFIX)
                return MenuItemView(showText, 9, newFeatureBeanList)
            }
        }

        /**
         * Variant of createDeepLinkTipText where the caller's isShowNewIcon flag, not a view
         * model, decides whether the marker and icon are added.
         */
        fun buildTextWithNewFeature(stringRes: Int?, activity: Activity?, isShowNewIcon: Boolean): ChatTipInfo? {
            if (stringRes == null || activity == null) {
                return null
            }

            val tipText = activity.getString(stringRes)
            if (tipText == null) {
                return null
            }

            return if (!isShowNewIcon) {
                ChatTipInfo(tipText, 3)
            } else {
                val newFeatureBeanList: MutableList<NewFeatureIcon> = ArrayList()
                val newFeatureIconResId = R.drawable.zm_ic_new_feature
                val imageW = DimensionUtil.convertDimension(activity, activity.resources.getDimension(R.dimen.zm_new_feature_icon_witdh))
                val imageH = DimensionUtil.convertDimension(activity, activity.resources.getDimension(R.dimen.zm_new_feature_icon_height))
                val newFeatureIconBean = NewFeatureIcon(NEW_FEATURE_SUFFIX, newFeatureIconResId, imageW, imageH)
                newFeatureBeanList.add(newFeatureIconBean)
                val showText = String.format("%s %s", tipText, NEW_FEATURE_SUFFIX)
                ChatTipInfo(showText, 3, newFeatureBeanList)
            }
        }

        /**
         * Returns without effect when context or sessionId is null or no deep link manager exists;
         * messageId may be null, which leads to a channel-labelled clip.
         */
        fun requestMessageLink(
            context: Context?,
            sessionId: String?,
            messageId: String?,
            serverTime: Long,
            inst: ZoomInstance
        ) {
            if (context == null) {
                return
            }

            if (sessionId == null) {
                return
            }

            // The listener is added before makeLink so a callback fired during or right after the
            // request still finds it.
            inst.zoomMessenger?.deepLinkManager?.let { deepLinkManager ->
                val contextRef: WeakReference<Context> = WeakReference(context)
                DeepLinkV2ManagerUI.getInstance().addListener(object : DeepLinkV2ManagerUI.DeepLinkV2ManagerUIListener() {
                    override fun onMakeLinkCallback(sessionId: String?, messageId: String?, link: String?, result: Int) {
                        // Removal comes first so the listener is dropped on every outcome,
                        // including failure or a lost context. It reacts to the first
                        // onMakeLinkCallback without comparing its session or message ids with the
                        // request.
                        DeepLinkV2ManagerUI.getInstance().removeListener(this)
                        
                        val localCtx = contextRef.get() ?: return
                        
                        // Any non-zero result shows the retry toast and copies nothing.
                        if (result != 0) {
                            ToastUtil.show(localCtx.getString(R.string.zm_msg_please_try_again_314715), Toast.LENGTH_LONG)
                            return
                        }
                        
                        // Clipboard access and Uri parsing sit inside the try, so an exception
                        // skips the copied toast instead of escaping the callback.
                        try {
                            val clipboard = localCtx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboard.setPrimaryClip(ClipData.newRawUri(
                                    if (StringUtils.isEmpty(messageId)) {
                                        CHANNEL_LINK_TYPE
                                    } else {
                                        MESSAGE_LINK_TYPE
                                    },
                                    Uri.parse(link)
                            ))
                            ToastUtil.show(localCtx.getString(R.string.zm_msg_link_copied_314715), Toast.LENGTH_LONG)
                        } catch (e: Exception) {
                            // copying the link is best effort
                        }
                    }
                })
                deepLinkManager.makeLink(sessionId, messageId, serverTime)
            }
        }

        /**
         * Sends an external invite-link request and, when the link arrives, shows the share dialog
         * from the fragment's activity; null fragment, null sessionId or a missing manager make it
         * a no-op.
         */
        fun requestInviteLinkShare(
            inst: ZoomInstance,
            zmNavDialog: ZmNavDialog,
            fragment: Fragment?,
            sessionId: String?,
            ttl: Long
        ) {
            if (fragment == null) {
                return
            }
            if (sessionId == null) {
                return
            }
            inst.zoomMessenger?.deepLinkManager?.let { deepLinkManager ->
                val fragmentRef: WeakReference<Fragment> = WeakReference(fragment)
                DeepLinkV2ManagerUI.getInstance().addListener(object : DeepLinkV2ManagerUI.DeepLinkV2ManagerUIListener() {
                    // The ttl parameter here shadows the outer one, so the dialog gets the ttl
                    // reported by the callback, not the requested one.
                    override fun onInviteLinkCreated(link: String?, ttl: Long, result: Int) {
                        DeepLinkV2ManagerUI.getInstance().removeListener(this)
                        // result is not examined here; only a null link ends the callback without
                        // a dialog.
                        if (link == null) {
                            return
                        }
                        
                        // requireActivity() throws if the fragment is no longer attached, even
                        // when the weak reference still holds it, so such a fragment is skipped.
                        val localFragment = fragmentRef.get()?.takeIf { it.isAdded } ?: return
                        // sessionId is the outer, already null-checked value, which is why it can
                        // be passed as non-null here.
                        zmNavDialog
                            .getShareInviteLinkDialog(sessionId, link, ttl)
                            .show(localFragment.requireActivity().supportFragmentManager)
                    }
                })
                deepLinkManager.sendExternalInviteLinkRequest(sessionId, ttl)
            }
        }

        /**
         * Registers the caller's listener and sends the reset request; nothing here removes that
         * listener, so the caller must do it.
         */
        fun resetInviteLink(
            inst: ZoomInstance,
            sessionId: String?,
            ttl: Long,
            listener: DeepLinkV2ManagerUI.DeepLinkV2ManagerUIListener
        ) {
            if (sessionId == null) {
                return
            }
            inst.zoomMessenger?.deepLinkManager?.let { deepLinkManager ->
                DeepLinkV2ManagerUI.getInstance().addListener(listener)
                deepLinkManager.sendResetInviteLinkRequest(sessionId, ttl)
            }
        }

        /**
         * Reads the support flag straight from the given source.
         */
        fun isDeepLinkPreviewSupported(repository: DeepLinkPreviewSource): Boolean {
            return repository.isSupportDeepLinkPreview
        }

        /**
         * Runs the checks in order and returns false at the first failing one; only a message that
         * passes all of them reaches the manager's isLinkingEnable with its session id, local time
         * and server-side time.
         */
        fun canShowDeepLink(
            message: MMMessageItem?,
            groupId: String?,
            buddyId: String?,
            isRobot: Boolean?,
            hideTxtAnnouncement: Boolean?,
            inst: ZoomInstance
        ): Boolean {
            if (message == null) {
                return false
            }

            // hide deeplink for robot message
            if (isRobot == true) {
                return false
            }

            if (!inst.isRichTextEnable) {
                return false
            }

            // hide deeplink for sending & failed message
            if (message.isSending() || message.isFailed) {
                return false
            }

            // only messages in the default state
            if (message.messageState != DEFAULT_VALUE) {
                return false
            }

            // Without a messenger neither the block check nor the manager query can run, so the
            // answer is false.
            val zoomMessenger = inst.zoomMessenger ?: return false

            // hide deeplink for block user's message
            if (zoomMessenger.blockUserIsBlocked(buddyId)) {
                return false
            }

            // The link is hidden only when hideTxtAnnouncement is exactly true; both null and false
            // show it.
            if (hideTxtAnnouncement == true) {
                return false
            }

            // A missing deep link manager yields null, which == true turns into false.
            return zoomMessenger
                .deepLinkManager
                ?.isLinkingEnable(message.sessionId, message.messageTime, message.serverSideTime) == true
        }
        // endregion

        fun initializeDeepLinkEvents(
            applicationContext: Context?,
            repository: DeepLinkRepository,
            chatInfoRepository: ChatInfoRepository,
        ) {
            // A second call is ignored, whatever repository it passes, until release clears the
            // field.
            if (this.repository != null) return
            this.repository = repository

            // Weak references keep the long-lived collectors from holding the context and chat
            // info repository. A collected context only switches to the built-in English text,
            // while a collected chat info repository drops the event with no post.
            val contextRef: WeakReference<Context> = WeakReference(applicationContext)
            val chatInfoRepositoryRef: WeakReference<ChatInfoRepository> = WeakReference(chatInfoRepository)

            // Initialization happens before any flow is collected.
            repository.init()

            // The request launch and the last two each collect groupCallbackFlow() separately, so
            // every emitted event reaches all three, and each may post a GroupCallbackEvent; the
            // approved message is inserted only for events of chatApproveFlow().
            groupScope.launch {
                // tm is multiplied by 1000 before insertion (1,700,000,000 becomes
                // 1,700,000,000,000), while tmServerside and prevMsgtime are passed unchanged.
                repository.groupCallbackFlow().collect { data ->
                    val result = chatInfoRepositoryRef.get()?.insertJoinRequestMessage(
                        29,
                        data.groupID,
                        data.msgID,
                        data.actionOwner.jid,
                        data.tm * 1000L,
                        data.tmServerside,
                        data.prevMsgtime,
                        contextRef.get()?.getString(R.string.zm_deeplink_private_channel_request_message_380105)
                            ?: "You received a request from this user to join this channel"
                    ) ?: return@collect

                    // An event is posted only when the insert reports true; false posts nothing.
                    if (result) {
                        EventBus.getDefault().post(GroupCallbackEvent(data.groupID, data.msgID))
                    }
                }
            }

            // Same shape as the request collector but fed by chatApproveFlow(), inserting the
            // approved-message entry instead.
            chatScope.launch {
                repository.chatApproveFlow().collect { data ->
                    val result = chatInfoRepositoryRef.get()?.insertJoinApprovedMessage(
                        30,
                        data.groupID,
                        data.msgID,
                        data.actionOwner.jid,
                        data.tm * 1000L,
                        data.tmServerside,
                        data.prevMsgtime,
                        contextRef.get()?.getString(R.string.zm_deeplink_private_channel_approve_message_380105)
                            ?: "You approved this user\\'s request to join channel"
                    ) ?: return@collect

                    if (result) {
                        EventBus.getDefault().post(GroupCallbackEvent(data.groupID, data.msgID))
                    }
                }
            }

            // Kept in its own scope, so this collector does not depend on the request collector's
            // job.
            channelScope.launch {
                collectChannelEvents(repository, chatInfoRepositoryRef, contextRef)
            }

            inviteScope.launch {
                collectInviteEvents(repository, chatInfoRepositoryRef, contextRef)
            }
        }

        /**
         * For each group callback event, posts a GroupCallbackEvent without inserting anything, as
         * long as both weak references still resolve.
         */
        private suspend fun collectChannelEvents(
            repository: DeepLinkRepository,
            chatInfoRepositoryRef: WeakReference<ChatInfoRepository>,
            contextRef: WeakReference<Context>
        ) {
            repository.groupCallbackFlow().collect { data ->
                // skip events once the chat info holder or context is gone
                chatInfoRepositoryRef.get() ?: return@collect
                contextRef.get() ?: return@collect
                EventBus.getDefault().post(GroupCallbackEvent(data.groupID, data.msgID))
            }
        }

        /**
         * For each group callback event, posts a GroupCallbackEvent with the same group and
         * message ids, gated by the same two weak references.
         */
        private suspend fun collectInviteEvents(
            repository: DeepLinkRepository,
            chatInfoRepositoryRef: WeakReference<ChatInfoRepository>,
            contextRef: WeakReference<Context>
        ) {
            repository.groupCallbackFlow().collect { data ->
                // skip events once the chat info holder or context is gone
                chatInfoRepositoryRef.get() ?: return@collect
                contextRef.get() ?: return@collect
                EventBus.getDefault().post(GroupCallbackEvent(data.groupID, data.msgID))
            }
        }

        /**
         * Releases the stored repository and clears the field, which lets initializeDeepLinkEvents
         * run again; with no repository stored, nothing is released.
         */
        fun release() {
            repository?.release()
            repository = null
        }
    }
}
