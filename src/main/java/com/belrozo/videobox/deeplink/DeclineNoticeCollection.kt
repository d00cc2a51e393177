/*
 * Suspends while each item of the repository's decline-notice flow is handed to a
 * DeclineNoticeCollector holding the two weak references, returning only once that flow ends.
 */
package com.belrozo.videobox.deeplink

import android.content.Context
import java.lang.ref.WeakReference
import us.zoom.proguard.ChatInfoRepository
import us.zoom.proguard.DeepLinkRepository

internal suspend fun DeepLinkRepository.collectDeclineNotice(
    chatInfoRepositoryRef: WeakReference<ChatInfoRepository>,
    contextRef: WeakReference<Context>,
) {
    declineNoticeFlow().collect(DeclineNoticeCollector(
        chatInfoRepositoryRef = chatInfoRepositoryRef,
        contextRef = contextRef,
    ))
}
