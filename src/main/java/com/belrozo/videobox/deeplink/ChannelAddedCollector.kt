/*
 * Turns each channel-added callback into a member-event notice in the chat repository. When the
 * repository reports success, it posts a GroupCallbackEvent for that group and message on the
 * default EventBus. Both dependencies are weak references: if the repository is gone, nothing is
 * recorded or posted, and if the context is gone, the notice text is empty.
 */
package com.belrozo.videobox.deeplink

import android.content.Context
import com.belrozo.videobox.ptapp.IMProtos.GroupCallBackInfo
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus
import us.zoom.proguard.ChatInfoRepository
import us.zoom.proguard.GroupCallbackEvent
import us.zoom.videomeetings.R

/**
 * Holds only weak references, so a collector that outlives its screen does not keep the context or
 * repository alive.
 */
internal class ChannelAddedCollector(
    private val chatInfoRepositoryRef: WeakReference<ChatInfoRepository>,
    private val contextRef: WeakReference<Context>,
) : FlowCollector<GroupCallBackInfo> {
    override suspend fun emit(info: GroupCallBackInfo) {
        // The first buddy is taken as the actor; a null or empty buddy list gives an empty jid
        // instead of failing.
        val actorJid = info.buddiesList?.firstOrNull()?.jid ?: ""
        // 32: notice type for a member added to a private channel
        val success = chatInfoRepositoryRef.get()?.notifyChannelMemberEvent(
            32,
            info.groupID,
            info.msgID,
            actorJid,
            info.tm * 1000L,
            info.tmServerside,
            info.prevMsgtime,
            contextRef.get()?.getString(
                R.string.zm_deeplink_private_channel_added_message_380105
            ) ?: ""
        )
        // success is a nullable Boolean, so both null (repository collected) and false skip the
        // event post.
        if (success == true) {
            EventBus.getDefault().post(GroupCallbackEvent(
                info.groupID,
                info.msgID,
            ))
        }
    }
}
