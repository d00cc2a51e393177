// Stand-in for the meeting SDK's ChatApproveCollector: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.deeplink

import android.content.Context
import com.belrozo.videobox.ptapp.IMProtos.GroupCallBackInfo
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.ChatInfoRepository

internal class ChatApproveCollector(
    chatInfoRepositoryRef: WeakReference<ChatInfoRepository>,
    contextRef: WeakReference<Context>,
) : FlowCollector<GroupCallBackInfo> {
    override suspend fun emit(value: GroupCallBackInfo) {}
}
