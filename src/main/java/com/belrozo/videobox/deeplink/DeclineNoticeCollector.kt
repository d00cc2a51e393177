/*
 * Records a declined-join notice in the chat repository for each incoming group callback. Only
 * when that succeeds does it post a GroupCallbackEvent for the group and message on the default
 * EventBus. Unlike the channel-added path, it names the action owner as actor and uses a fixed
 * English sentence as the text when the context is gone.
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

internal class DeclineNoticeCollector(
    private val chatInfoRepositoryRef: WeakReference<ChatInfoRepository>,
    private val contextRef: WeakReference<Context>,
) : FlowCollector<GroupCallBackInfo> {
    /**
     * tm is scaled by 1000 before it is passed (1700 becomes 1700000), while tmServerside and
     * prevMsgtime go through unchanged.
     */
    override suspend fun emit(info: GroupCallBackInfo) {
        // 31: notice type for a declined private channel join request
        val success = chatInfoRepositoryRef.get()?.notifyGroupEvent(
            31,
            info.groupID,
            info.msgID,
            info.actionOwner.jid,
            info.tm * 1000L,
            info.tmServerside,
            info.prevMsgtime,
            contextRef.get()?.getString(
                R.string.zm_deeplink_private_channel_decline_message_380105
            ) ?: "You declined this user\\'s request to join channel"
        )
        // A cleared repository reference yields null, which like false suppresses the post.
        if (success == true) {
            EventBus.getDefault().post(GroupCallbackEvent(
                info.groupID,
                info.msgID,
            ))
        }
    }
}
