/*
 * Suspends while each item of the repository's chat-approve flow is handed to a
 * ChatApproveCollector given the two weak references, returning only once that flow ends.
 */
package com.belrozo.videobox.deeplink

import android.content.Context
import java.lang.ref.WeakReference
import us.zoom.proguard.ChatInfoRepository
import us.zoom.proguard.DeepLinkRepository

internal suspend fun DeepLinkRepository.collectChatApprove(
    chatInfoRepositoryRef: WeakReference<ChatInfoRepository>,
    contextRef: WeakReference<Context>,
) {
    chatApproveFlow().collect(ChatApproveCollector(
        chatInfoRepositoryRef = chatInfoRepositoryRef,
        contextRef = contextRef,
    ))
}
