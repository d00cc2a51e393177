/*
 * Packages one group callback info as a suspend block that takes a coroutine scope; running it
 * emits that info into the repository's cancel flow.
 */
package com.belrozo.videobox.deeplink

import com.belrozo.videobox.ptapp.IMProtos
import kotlinx.coroutines.CoroutineScope

// Forwards a join-request callback to the repository's shared flow.
internal class DeepLinkRequestJoiningRepositoryImplInitUpdateJoinRequestClosure1x2(
    private val repository: DeepLinkRequestJoiningRepositoryImpl,
    private val data: IMProtos.GroupCallBackInfo
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope parameter is ignored, so the emit runs in whichever coroutine invokes this block.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        repository.cancelFlow.emit(data)
    }
}
