/*
 * Wraps the app instance's embedded file integration manager so callers get plain values or single
 * suspend results. The three lookups return null, or NO_STORAGE_TYPE, when the instance has no
 * manager. Each of the four suspend functions checks its input, sends a request that returns a
 * request id, and registers a listener on the instance's shared UI callback. That listener waits
 * for a response carrying the same id, unregisters itself and resumes the coroutine. Cancellation
 * also removes the listener, and any failure before a request id exists resumes with an exception
 * instead of suspending.
 */
package com.belrozo.videobox.repository

import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.PTAppProtos
import com.belrozo.videobox.ptapp.mm.EmbeddedFileIntegrationMgr
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.AppInstance
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class EmbeddedFileIntegrationRepository {
  companion object {
    /**
     * getCurrentFileStorageType returns this value when the manager is missing; it is public so
     * callers can compare against it.
     */
    const val NO_STORAGE_TYPE = 0
    private const val TAG = "EmbeddedFileIntegrationRepository"
  }

  /**
   * Returns the "correct" url link as provided by [EmbeddedFileIntegrationMgr.getCorrectLink],
   * or null when the manager is missing.
   */
  fun resolveCorrectLink(relativeUrl: String, inst: AppInstance): String? {
    val embeddedFileIntegrationMgr = inst.embeddedFileIntegrationMgr
    // The ?. call gives null without calling getCorrectLink when the instance has no manager.
    return embeddedFileIntegrationMgr?.getCorrectLink(relativeUrl)
  }

  /**
   * Returns the root node info cached by [EmbeddedFileIntegrationMgr.getRootNodeInfoFromCache]
   * (may be null); null for an empty sessionId or a missing manager.
   */
  fun getRootNodeInfoFromCache(
    sessionId: String,
    inst: AppInstance
  ): PTAppProtos.FileStorageRootNodeInfo? {
    // Only an empty string is rejected here; a non-empty blank id such as " " still reaches the
    // manager.
    if (sessionId.isEmpty()) return null

    val embeddedFileIntegrationMgr = inst.embeddedFileIntegrationMgr ?: return null
    return embeddedFileIntegrationMgr.getRootNodeInfoFromCache(sessionId)
  }

  /**
   * Returns the current file storage type from [EmbeddedFileIntegrationMgr.currentFileStorageType],
   * or NO_STORAGE_TYPE when the manager is missing.
   */
  fun getCurrentFileStorageType(inst: AppInstance): Int {
    val embeddedFileIntegrationMgr = inst.embeddedFileIntegrationMgr ?: return NO_STORAGE_TYPE
    return embeddedFileIntegrationMgr.currentFileStorageType()
  }

  /**
   * Suspends until the supported-types response for this request arrives; throws if the manager is
   * missing or the request returns no usable id.
   */
  suspend fun getFileStorageSupportedTypes(inst: AppInstance) =
    suspendCancellableCoroutine<PTAppProtos.FileStorageSupportedTypeResult> { continuation ->
      val mgr = inst.embeddedFileIntegrationMgr
      if (mgr == null) {
        continuation.resumeWithException(Exception("mgr null"))
        return@suspendCancellableCoroutine
      }

      // The request id is the only link between this call and its later callback; a null or blank
      // id could never be matched, so the coroutine fails at once instead of waiting.
      val reqId = mgr.getFileStorageSupportedTypes()
      if (reqId.isNullOrBlank()) {
        continuation.resumeWithException(Exception("request failed"))
        return@suspendCancellableCoroutine
      }

      val listener = SupportedTypesListener(reqId, inst, continuation)

      inst.embeddedFileIntegrationUICallback.addListener(listener)

      // Cancelling the caller before a response arrives drops the listener, so it does not stay
      // registered or try to resume a cancelled continuation.
      continuation.invokeOnCancellation {
        inst.embeddedFileIntegrationUICallback.removeListener(listener)
      }
    }

  /**
   * Same request, listener and cancellation flow as getFileStorageSupportedTypes, with an empty
   * sessionId rejected before the manager is read.
   */
  suspend fun getRootNodeInfoFromNetwork(sessionId: String, inst: AppInstance) =
    suspendCancellableCoroutine<PTAppProtos.FileStorageGetRootNodeInfoResult> { continuation ->
      if (sessionId.isEmpty()) {
        continuation.resumeWithException(Exception("invalid/empty sessionId"))
        return@suspendCancellableCoroutine
      }

      val mgr = inst.embeddedFileIntegrationMgr
      if (mgr == null) {
        continuation.resumeWithException(Exception("mgr null"))
        return@suspendCancellableCoroutine
      }

      val reqId = mgr.getRootNodeInfo(sessionId)
      if (reqId.isNullOrBlank()) {
        continuation.resumeWithException(Exception("request failed"))
        return@suspendCancellableCoroutine
      }

      val listener = RootNodeInfoListener(reqId, inst, continuation)

      inst.embeddedFileIntegrationUICallback.addListener(listener)

      continuation.invokeOnCancellation {
        inst.embeddedFileIntegrationUICallback.removeListener(listener)
      }
    }

  /**
   * sessionId must be non-empty and nodeId non-blank, so nodeId " " fails while sessionId " "
   * passes. The result is the bare base result and not a wrapper type.
   */
  suspend fun deleteFile(sessionId: String, nodeId: String, inst: AppInstance) =
    suspendCancellableCoroutine<PTAppProtos.FileStorageBaseResult> { continuation ->
      if (sessionId.isEmpty() || nodeId.isBlank()) {
        continuation.resumeWithException(Exception("invalid deleteFile input"))
        return@suspendCancellableCoroutine
      }

      val mgr = inst.embeddedFileIntegrationMgr
      if (mgr == null) {
        continuation.resumeWithException(Exception("mgr null"))
        return@suspendCancellableCoroutine
      }

      // The session id is sent in the IM channel id field of the delete parameters.
      val fsparam = PTAppProtos.FileStorageDeleteFileParam.newBuilder()
        .setImChannelId(sessionId)
        .setNodeId(nodeId)
        .build()

      val reqId = mgr.deleteFile(fsparam)
      if (reqId.isNullOrBlank()) {
        continuation.resumeWithException(Exception("deleteFile request failed"))
        return@suspendCancellableCoroutine
      }

      val listener = DeleteFileListener(reqId, inst, continuation)

      inst.embeddedFileIntegrationUICallback.addListener(listener)

      continuation.invokeOnCancellation {
        // Only deleteFile logs an error on cancellation; the other suspend functions just remove
        // the listener.
        ZMLog.e(TAG, "deleteFile EXCEPTION invokeOnCancellation")

        inst.embeddedFileIntegrationUICallback.removeListener(listener)
      }
    }

  /**
   * sourceImChannelId is checked with isEmpty, while nodeId and targetImChannelId are checked with
   * isBlank; any failed check throws before the manager is read.
   */
  suspend fun getShareInfo(
    sourceImChannelId: String,
    nodeId: String,
    targetImChannelId: String,
    inst: AppInstance
  ) =
    suspendCancellableCoroutine<PTAppProtos.FileStorageGetShareInfoResult> { continuation ->
      if (sourceImChannelId.isEmpty() || nodeId.isBlank() ||
        targetImChannelId.isBlank()
      ) {
        continuation.resumeWithException(Exception("invalid getShareInfo input"))
        return@suspendCancellableCoroutine
      }

      val mgr = inst.embeddedFileIntegrationMgr
      if (mgr == null) {
        continuation.resumeWithException(Exception("mgr null"))
        return@suspendCancellableCoroutine
      }

      val getShareInfoParam = PTAppProtos.FileStorageGetShareInfoParam.newBuilder()
        .setSourceImChannelId(sourceImChannelId)
        .setNodeId(nodeId)
        .setTargetImChannelId(targetImChannelId)
        .build()

      val reqId = mgr.getShareInfo(getShareInfoParam)
      if (reqId.isNullOrBlank()) {
        continuation.resumeWithException(Exception("request failed"))
        return@suspendCancellableCoroutine
      }

      val listener = ShareInfoListener(reqId, inst, continuation)

      inst.embeddedFileIntegrationUICallback.addListener(listener)

      continuation.invokeOnCancellation {
        inst.embeddedFileIntegrationUICallback.removeListener(listener)
      }
    }

  /**
   * Every listener on the shared UI callback may receive responses to other requests, so each of
   * these classes keeps its own reqId and ignores responses whose id differs.
   */
  private class SupportedTypesListener(
    private val reqId: String?,
    private val inst: AppInstance,
    private val continuation: CancellableContinuation<PTAppProtos.FileStorageSupportedTypeResult>
  ) :
    EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {
    override fun onFileStorageSupportedTypeResult(
      resp:
        PTAppProtos.FileStorageSupportedTypeResult?
    ) {
      // A null response or one with another id leaves the listener registered. A match removes it
      // before resuming, so a repeated matching callback cannot resume the same continuation
      // twice, which would throw IllegalStateException.
      if (resp != null && resp.baseResult.reqId == reqId) {
        inst.embeddedFileIntegrationUICallback.removeListener(this)
        continuation.resume(resp)
      }
    }
  }

  private class RootNodeInfoListener(
    private val reqId: String?,
    private val inst: AppInstance,
    private val continuation: CancellableContinuation<PTAppProtos.FileStorageGetRootNodeInfoResult>
  ) :
    EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {
    override fun onGetRootNodeInfo(resp: PTAppProtos.FileStorageGetRootNodeInfoResult?) {
      // Logs every delivered callback, including responses to other requests and null ones, before
      // the id is checked.
      ZMLog.d(
        "onGetRootNodeInfo",
        "onGetRootNodeInfo ${reqId} ${resp?.baseResult?.reqId} " +
          "${resp?.baseResult?.retCode} ${resp?.baseResult?.errorMessage}"
      )
      if (resp != null && resp.baseResult.reqId == reqId) {
        ZMLog.d("onGetRootNodeInfo", "onGetRootNodeInfo success")
        inst.embeddedFileIntegrationUICallback.removeListener(this)
        continuation.resume(resp)
      }
    }
  }

  private class DeleteFileListener(
    private val reqId: String?,
    private val inst: AppInstance,
    private val continuation: CancellableContinuation<PTAppProtos.FileStorageBaseResult>
  ) :
    EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {
    override fun onFileStorageDeleteFileResult(resp: PTAppProtos.FileStorageBaseResult?) {
      // The delete response is itself a base result, so its reqId is read directly rather than
      // through baseResult as in the other listeners.
      if (resp != null && resp.reqId == reqId) {
        inst.embeddedFileIntegrationUICallback.removeListener(this)
        continuation.resume(resp)
      }
    }
  }

  private class ShareInfoListener(
    private val reqId: String?,
    private val inst: AppInstance,
    private val continuation: CancellableContinuation<PTAppProtos.FileStorageGetShareInfoResult>
  ) :
    EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {
    override fun onGetShareInfo(resp: PTAppProtos.FileStorageGetShareInfoResult?) {
      // Matching works as in the other listeners: the share-info response is resumed only when its
      // baseResult.reqId equals the id from getShareInfo.
      if (resp != null && resp.baseResult.reqId == reqId) {
        inst.embeddedFileIntegrationUICallback.removeListener(this)
        continuation.resume(resp)
      }
    }
  }
}
