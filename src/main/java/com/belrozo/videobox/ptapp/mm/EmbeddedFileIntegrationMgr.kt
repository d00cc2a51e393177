/*
 * Wraps a native file-storage integration object, reached through a handle, in Kotlin methods that
 * check inputs and convert results. Each public method checks the handle and its string arguments,
 * then forwards to a matching external function. Results come back as strings, an Int, or protobuf
 * bytes that are parsed here into PTAppProtos messages. Request parameters go the other way as
 * serialized protobuf bytes. The FromCache methods catch and log parse errors rather than throw,
 * so callers get null for missing or malformed data.
 */
package com.belrozo.videobox.ptapp.mm

import android.text.TextUtils
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.PTAppProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.core.helper.ZMLog

/**
 * A handle of 0 means there is no native object. Every public method tests for it first and then
 * returns null or 0, or does nothing.
 */
class EmbeddedFileIntegrationMgr(val mNativeHandle: Long = 0L) {

    companion object {
        private const val TAG = "EmbeddedFileIntegration"
    }

    fun registerUICallback(callback: EmbeddedFileIntegrationUICallback?) {
        // A null callback or a missing handle is ignored silently. The native side receives the
        // callback's own handle, not the Kotlin object.
        if (mNativeHandle != 0L && callback != null) {
            registerUICallbackImpl(mNativeHandle, callback.nativeHandle)
        }
    }

    fun getRootNodeInfo(imChannelId: String): String? {
        // TextUtils.isEmpty rejects only null or "", so an id of spaces still reaches native code
        // here, unlike the isBlank checks further down.
        if (mNativeHandle == 0L || TextUtils.isEmpty(imChannelId)) {
            return null
        }
        return getRootNodeInfoImpl(mNativeHandle, imChannelId)
    }

    fun getRootNodeInfoFromCache(imChannelId: String): PTAppProtos.FileStorageRootNodeInfo? {
        if (mNativeHandle == 0L || TextUtils.isEmpty(imChannelId)) {
            return null
        }
        val bytes = getRootNodeInfoFromCacheImpl(mNativeHandle, imChannelId)
        // An empty array is treated as no cached entry, so parsing is not attempted.
        if (bytes == null || bytes.isEmpty()) {
            return null
        }
        try {
            return PTAppProtos.FileStorageRootNodeInfo.parseFrom(bytes)
        } catch (e: InvalidProtocolBufferException) {
            ZMLog.w(TAG, e, "getRootNodeInfoFromCache failed")
        }
        return null
    }

    fun getFileStorageSupportedTypes(): String? {
        if (mNativeHandle == 0L) {
            return null
        }
        return getFileStorageSupportedTypesImpl(mNativeHandle)
    }

    fun getFileStorageSupportedTypesFromCache(): List<PTAppProtos.FileStorageData>? {
        if (mNativeHandle == 0L) {
            return null
        }
        val bytes = getFileStorageSupportedTypesFromCacheImpl(mNativeHandle)
        // Only null is screened here, so an empty array parses to a default message and gives an
        // empty list rather than null.
        if (bytes != null) {
            try {
                return PTAppProtos.FileStorageSupportedTypeFromCacheResult.parseFrom(bytes).supportedTypesList
            } catch (e: InvalidProtocolBufferException) {
                ZMLog.w(TAG, e, "GetFileStorageSupportedTypesFromCache failed")
            }
        }
        return null
    }

    fun currentFileStorageType(): Int {
        if (mNativeHandle == 0L) {
            // 0 is returned both when there is no handle and when native code reports 0, so
            // callers cannot tell these apart.
            return 0
        }
        return currentFileStorageTypeImpl(mNativeHandle)
    }

    fun getShareInfo(param: PTAppProtos.FileStorageGetShareInfoParam): String? {
        if (mNativeHandle == 0L) {
            return null
        }
        // The native side receives the request as protobuf wire bytes and decodes it itself.
        val bytes = param.toByteArray()
        return getShareInfoImpl(mNativeHandle, bytes)
    }

    fun deleteFile(param: PTAppProtos.FileStorageDeleteFileParam): String? {
        if (mNativeHandle == 0L) {
            return null
        }
        val bytes = param.toByteArray()
        return deleteFileImpl(mNativeHandle, bytes)
    }

    fun createDirectLink(imChannelId: String, nodeId: String): String? {
        // Both identifiers must contain non-whitespace characters.
        if (mNativeHandle == 0L || imChannelId.isBlank() || nodeId.isBlank()) {
            return null
        }
        return createDirectLinkImpl(mNativeHandle, imChannelId, nodeId)
    }

    fun createDownloadLink(imChannelId: String, nodeId: String): String? {
        // Only nodeId is checked here, so a blank imChannelId is passed through to native code.
        if (mNativeHandle == 0L || nodeId.isBlank()) {
            return null
        }
        return createDownloadLinkImpl(mNativeHandle, imChannelId, nodeId)
    }

    fun getCorrectLink(relativeUrl: String): String? {
        if (mNativeHandle == 0L || relativeUrl.isBlank()) {
            return null
        }
        return getCorrectLinkImpl(mNativeHandle, relativeUrl)
    }

    /**
     * These are implemented in a native library through JNI. Each takes the handle as its first
     * argument.
     */
    private external fun registerUICallbackImpl(nativeHandle: Long, handler: Long)

    private external fun getRootNodeInfoImpl(
        nativeHandle: Long,
        imChannelId: String
    ): String?

    private external fun getRootNodeInfoFromCacheImpl(
        nativeHandle: Long,
        imChannelId: String
    ): ByteArray?

    private external fun getFileStorageSupportedTypesImpl(nativeHandle: Long): String?

    private external fun getFileStorageSupportedTypesFromCacheImpl(nativeHandle: Long): ByteArray?

    private external fun currentFileStorageTypeImpl(nativeHandle: Long): Int

    private external fun getShareInfoImpl(
        nativeHandle: Long,
        data: ByteArray
    ): String?

    private external fun deleteFileImpl(nativeHandle: Long, data: ByteArray): String?

    private external fun createDirectLinkImpl(
        nativeHandle: Long,
        imChannelId: String,
        nodeId: String
    ): String?

    private external fun createDownloadLinkImpl(
        nativeHandle: Long,
        imChannelId: String,
        nodeId: String
    ): String?

    private external fun getCorrectLinkImpl(nativeHandle: Long, relativeUrl: String): String?
}
