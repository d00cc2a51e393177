/*
 * Suspends while each item of the repository's channel-added flow is handed to a
 * ChannelAddedCollector holding the two weak references, returning only once that flow ends.
 */
package com.belrozo.videobox.deeplink

import android.content.Context
import java.lang.ref.WeakReference
import us.zoom.proguard.ChatInfoRepository
import us.zoom.proguard.DeepLinkRepository

internal suspend fun DeepLinkRepository.collectChannelAdded(
    chatInfoRepositoryRef: WeakReference<ChatInfoRepository>,
    contextRef: WeakReference<Context>,
) {
    // Each call builds a new collector, so nothing is shared between separate collections.
    channelAddedFlow().collect(ChannelAddedCollector(
        chatInfoRepositoryRef = chatInfoRepositoryRef,
        contextRef = contextRef,
    ))
}
