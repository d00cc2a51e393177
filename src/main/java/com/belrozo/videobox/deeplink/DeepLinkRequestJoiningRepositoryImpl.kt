/*
 * Turns join-request callbacks from a DeepLinkV2ManagerUI listener into four shared flows (new,
 * update, cancel, reject), which callers collect through the DeepLinkRepository getters. init
 * registers the messenger's request handler and adds the listener, and release removes the
 * listener again. Each callback is routed by its numeric type code and emitted from a coroutine on
 * the main dispatcher, so the callback itself returns without waiting on collectors. msgTimes
 * links the two callbacks: request times stored by Notify_JoinRequest are reused when
 * Update_JoinRequest rebuilds an event for the same message ID.
 */
package com.belrozo.videobox.deeplink

import com.belrozo.videobox.ptapp.DeepLinkV2ManagerUI
import com.belrozo.videobox.ptapp.DeepLinkV2ManagerUI.DeepLinkV2ManagerUIListener
import com.belrozo.videobox.ptapp.IMProtos.BuddyUserInfo
import com.belrozo.videobox.ptapp.IMProtos.GroupCallBackInfo
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import us.zoom.proguard.DeepLinkRepository
import us.zoom.proguard.ZoomInstance

class DeepLinkRequestJoiningRepositoryImpl(private val inst: ZoomInstance) :
    DeepLinkRepository {

    private var listener: DeepLinkV2ManagerUIListener? = null
    /**
     * With no replay or buffer, an emission made while nothing is collecting is dropped, and one
     * made with collectors suspends its coroutine until every collector has received it.
     */
    private val newRequestFlow = MutableSharedFlow<GroupCallBackInfo>()
    private val updateFlow = MutableSharedFlow<GroupCallBackInfo>()
    internal val cancelFlow = MutableSharedFlow<GroupCallBackInfo>()
    private val rejectFlow = MutableSharedFlow<GroupCallBackInfo>()
    /**
     * Keyed by message ID and filled only for type 15 notifications; the concurrent map lets the
     * callbacks write and read it without extra locking.
     */
    private val msgTimes = ConcurrentHashMap<String, Long>()
    /**
     * SupervisorJob stops one failed emission from cancelling the scope and the other launched
     * emissions.
     */
    private val  scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun init() {
        // If the messenger or its manager is null, registration is skipped without error, but the
        // listener below is still added.
        inst.zoomMessenger?.deepLinkManager?.setNotifyRequestHandler()
        listener = object : DeepLinkV2ManagerUIListener() {
            override fun Notify_JoinRequest(data: GroupCallBackInfo?, type: Int) {
                if (data == null)
                    return

                // Codes other than 15 to 18 are ignored, and only 15 records a time, so updates
                // for messages first seen under any other code fall back to their own messageTime.
                when (type) {
                    15 -> {
                        // remember the request time so later updates can reuse it
                        msgTimes[data.msgID] = data.tm
                        scope.launch { newRequestFlow.emit(data) }
                    }

                    16 -> {
                        scope.launch { updateFlow.emit(data) }
                    }

                    17 -> {
                        scope.launch { cancelFlow.emit(data) }
                    }

                    18 -> {
                        scope.launch { rejectFlow.emit(data) }
                    }
                }
            }

            override fun Update_JoinRequest(
                actionOwner: String?,
                sessionId: String?,
                xmppGuid: String?,
                messageTime: Long,
                serverTime: Long,
                isValid: Boolean,
                isJoinRequestUpdate: Boolean,
                updateType: Int,
                operator: String?,
                operatorName: String?,
                fromAccountAdm: Int
            ) {
                // Any null identifier or operator field drops the whole update, because protobuf
                // builder setters reject null.
                if (sessionId == null || xmppGuid == null || operator == null || operatorName == null)
                    return

                // prefer the time recorded when the request first arrived
                val msgTime = msgTimes[xmppGuid] ?: messageTime

                // Example: if Notify_JoinRequest stored 1000 for guid g, an update for g with
                // messageTime 2000 is rebuilt with tm 1000, while an unseen guid keeps 2000;
                // prevMsgtime is always set to 0.
                val callBackInfo = GroupCallBackInfo.newBuilder()
                    .setGroupID(sessionId)
                    .setMsgID(xmppGuid)
                    .setActionOwner(
                        BuddyUserInfo.newBuilder()
                            .setJid(operator)
                            .setDisplayName(operatorName)
                            .build()
                    )
                    .setTm(msgTime)
                    .setTmServerside(serverTime)
                    .setPrevMsgtime(0L)
                    .build()

                // Only 16 and 17 are handled: 16 goes to updateFlow, and 17 runs the closure block
                // with this repository and the rebuilt info as the coroutine body; any other value
                // is dropped.
                when (updateType) {
                    16 -> {
                        scope.launch { updateFlow.emit(callBackInfo) }
                    }

                    17 -> {
                        scope.launch(
                            block = DeepLinkRequestJoiningRepositoryImplInitUpdateJoinRequestClosure1x2(
                                this@DeepLinkRequestJoiningRepositoryImpl,
                                callBackInfo
                            )
                        )
                    }
                }

            }
        }
        // The same listener reference is kept in the field so that release can remove exactly this
        // instance.
        DeepLinkV2ManagerUI.getInstance().addListener(listener)
    }

    override fun release() {
        // Clearing the field makes a second release do nothing; coroutines already launched in
        // scope still run.
        listener?.let { DeepLinkV2ManagerUI.getInstance().removeListener(it) }
        listener = null
    }

    /**
     * Each getter returns its mutable flow typed as read-only Flow, so collectors see events but
     * the type offers no emit.
     */
    override fun getUpdateFlow(): Flow<GroupCallBackInfo> {
        return updateFlow
    }

    override fun getRejectFlow(): Flow<GroupCallBackInfo> {
        return rejectFlow
    }

    override fun getNewRequestFlow(): Flow<GroupCallBackInfo> {
        return newRequestFlow
    }

    override fun getCancelFlow(): Flow<GroupCallBackInfo> {
        return cancelFlow
    }


}
