/*
 * Base ViewModel for browsing third-party file storage attached to a chat session, with protected
 * getters that give subclasses write access to its state. setSessionId feeds a state flow that
 * updateRootNodeInfo reads. For a file-storage session, updateRootNodeInfo looks for the root node
 * in the cache and then on the network, toggling the loading flag around the lookup. Otherwise, or
 * on any failure, it publishes a folder with an empty id. processFileStorageResponse turns a
 * return code and an OAuth link into the auth URL and error-type LiveData. A successful auth
 * callback, registered in init and removed in onCleared, clears the auth URL.
 */
package com.belrozo.videobox.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.belrozo.videobox.model.ZmFolder
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.PTAppProtos
import com.belrozo.videobox.repository.EmbeddedFileIntegrationRepository

import kotlinx.coroutines.flow.MutableStateFlow

import us.zoom.core.helper.ZMLog
import us.zoom.proguard.AuthChecker
import us.zoom.proguard.ZoomInstance

open class MMFileStorageViewModel(messengerInst: ZoomInstance) : ViewModel() {
    private val messengerInst = messengerInst

    private val repository = EmbeddedFileIntegrationRepository()

    private val sharePointChecker = AuthChecker()

    /**
     * Starts empty, and isSharePointChannel treats a blank id as a non-storage session until
     * setSessionId is called.
     */
    private val sessionIdFlow = MutableStateFlow("")

    private val rootFolderLiveData = MutableLiveData<ZmFolder?>()
    private val errorTypeLiveData = MutableLiveData<CommonErrorType?>()
    private val authUrlLiveData = MutableLiveData<String?>()
    private val loadingLiveData = MutableLiveData<Boolean?>()
    private val integrationStatusLiveData = MutableLiveData<Int>()

    /**
     * Only a non-null response whose result is true clears the auth URL. Failed results leave the
     * current link in place.
     */
    private val authListener: EmbeddedFileIntegrationUICallback.IEmbeddedFileIntegrationUICallbackListener =
        object : EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {
            override fun onAuthResult(resp: PTAppProtos.FileStorageAuthResult?) {
                resp?.let {
                    if (it.result) {
                        authUrlLiveData.postValue(null)
                    }
                }
            }
        }

    /**
     * setValue is used here, so construction has to happen on the main thread. The status is first
     * set to 0 and then overwritten by the repository's current storage type.
     */
    init {
        errorTypeLiveData.value = CommonErrorType.NO_ERROR
        integrationStatusLiveData.value = 0

        messengerInst.getEmbeddedFileIntegrationUICallback().addListener(authListener)

        integrationStatusLiveData.value = repository.getCurrentFileStorageType(messengerInst)
    }

    fun getErrorTypeLiveData(): LiveData<CommonErrorType?> {
        return errorTypeLiveData
    }

    fun getIntegrationStatusLiveData(): LiveData<Int> {
        return integrationStatusLiveData
    }

    protected fun getMutableErrorType(): MutableLiveData<CommonErrorType?> {
        return errorTypeLiveData
    }

    protected fun getMutableRootFolder(): MutableLiveData<ZmFolder?> {
        return rootFolderLiveData
    }

    protected fun getMutableAuthUrl(): MutableLiveData<String?> {
        return authUrlLiveData
    }

    fun getRootFolderLiveData(): LiveData<ZmFolder?> {
        return rootFolderLiveData
    }

    fun getAuthUrlLiveData(): LiveData<String?> {
        return authUrlLiveData
    }

    protected fun getSessionIdFlow(): MutableStateFlow<String> {
        return sessionIdFlow
    }

    fun getLoadingLiveData(): LiveData<Boolean?> {
        return loadingLiveData
    }

    /**
     * The listener is removed before super.onCleared so the callback cannot fire into a cleared
     * ViewModel.
     */
    override fun onCleared() {
        messengerInst.getEmbeddedFileIntegrationUICallback().removeListener(authListener)
        super.onCleared()
    }

    protected fun getRepository(): EmbeddedFileIntegrationRepository {
        return repository
    }

    fun isSharePointChannel(sessionId: String?): Boolean {
        if (sessionId.isNullOrBlank()) {
            return false
        }
        return sharePointChecker.isFileStorageSession(sessionId, messengerInst)
    }

    open fun setSessionId(sessionId: String) {
        sessionIdFlow.value = sessionId
    }

    /**
     * Reads the latest session id from the flow, so setSessionId must run first. A non-storage
     * session skips the lookup and immediately publishes a folder built with an empty id and the
     * true flag.
     */
    suspend fun updateRootNodeInfo() {
        if (isSharePointChannel(sessionIdFlow.value)) {
            ZMLog.d(
                TAG,
                "checkIsSharePointChannelThenUpdateNode return true, is 3rdFileStorage"
            )
            fetchRootNodeInfo()
        } else {
            ZMLog.d(
                TAG,
                "checkIsSharePointChannelThenUpdateNode return false, not sharepoint, can skip root info and start search"
            )
            rootFolderLiveData.postValue(ZmFolder("", null, true))
        }
    }

    /**
     * The cache is tried first. On a miss, the network response is passed through
     * processFileStorageResponse with isDeleteFile false, so a blank node id on code 0 becomes
     * UNKNOWN_ERROR. Code 0 publishes the node id; any other code or an exception publishes the
     * empty-id folder. Loading is reset to false on every path.
     */
    private suspend fun fetchRootNodeInfo() {
        loadingLiveData.postValue(true)
        val rootNode =
            repository.getRootNodeInfoFromCache(
                sessionIdFlow.value,
                messengerInst
            )
        val rootNodeId: String
        if (rootNode != null) {
            ZMLog.d(
                TAG,
                "MMFileStorageViewModel we have successful cache data ${rootNode.rootNodeId}"
            )
            rootNodeId = rootNode.rootNodeId
            rootFolderLiveData.postValue(ZmFolder(rootNodeId))
        } else {
            ZMLog.d(TAG, "getRootNodeInfoFromCache no result, trying network")
            try {
                val resp = repository.getRootNodeInfoFromNetwork(
                    sessionIdFlow.value,
                    messengerInst
                )
                // The request id is used only to tag log lines.
                val reqId = resp.baseResult.reqId
                processFileStorageResponse(
                    reqId,
                    resp.baseResult.retCode.toInt(),
                    resp.baseResult.errorMessage,
                    resp.baseResult.oauthLink,
                    resp.rootNodeInfo.rootNodeId,
                    false
                )
                ZMLog.d(
                    TAG,
                    "getRootNodeInfoFromNetwork resp.baseResult.retCode is " + resp.baseResult.retCode

                )
                if (resp.baseResult.retCode == 0L) {
                    rootNodeId = resp.rootNodeInfo.rootNodeId
                    rootFolderLiveData.postValue(ZmFolder(rootNodeId))
                } else {
                    rootFolderLiveData.postValue(ZmFolder("", null, true))
                }
            } catch (ex: Exception) {
                ZMLog.e(TAG, "MMFileStorageViewModel $ex")
                rootFolderLiveData.postValue(ZmFolder("", null, true))
            }
        }
        loadingLiveData.postValue(false)
    }

    // Updates the auth link and error state from a file storage response
    fun processFileStorageResponse(
        reqId: String,
        retCode: Int,
        errorMessage: String? = null,
        oauthLink: String? = null,
        nodeId: String? = null,
        isDeleteFile: Boolean = false
    ) {
        ZMLog.d(
            TAG,
            "$reqId processSharepointResponse " +
                    "$retCode errMsg: $errorMessage"
        )

        // The error branch runs on a non-zero code or on any non-blank link. For example, 40300
        // with a link posts the resolved URL and FILE_INTEGRATION_ERROR_NEED_OAUTH, while 0 with a
        // link posts the URL and NO_ERROR.
        if (retCode != 0 || (!oauthLink.isNullOrBlank() && oauthLink.isNotBlank())) {
            if (oauthLink.isNullOrBlank()) {
                authUrlLiveData.postValue(null)
            } else {
                authUrlLiveData.postValue(resolveUrl(oauthLink))
            }
            errorTypeLiveData.postValue(CommonErrorType.fromErrorCode(retCode))
            return
        } else {
            // Delete responses carry no node id, so only non-delete successes need one. A blank id
            // there becomes UNKNOWN_ERROR and the auth URL is left as it was.
            if (!isDeleteFile && nodeId.isNullOrBlank()) {
                ZMLog.d(
                    TAG,
                    "$reqId nodeId null/empty"
                )
                errorTypeLiveData.postValue(CommonErrorType.UNKNOWN_ERROR)
                return
            }
        }
        // Reached only for code 0 with no link and an acceptable node id, which clears both the
        // auth URL and the error.
        authUrlLiveData.postValue(null)
        errorTypeLiveData.postValue(CommonErrorType.NO_ERROR)
    }

    /**
     * Returns "" for a blank input and also when the repository cannot resolve the link, so the
     * auth URL can be posted as an empty string.
     */
    fun resolveUrl(relativeUrl: String): String {
        if (relativeUrl.isBlank()) {
            return ""
        }
        return repository.resolveCorrectLink(relativeUrl, messengerInst) ?: ""
    }

    companion object {
        private const val TAG = "MMFileStorageViewModel"

        /**
         * Maps server and integration return codes to error kinds. Codes are unique across
         * entries, so lookup by code finds at most one entry.
         */
        enum class CommonErrorType(val errorCode: Int) {
            NO_NETWORK(-50),
            DELETE_ERROR(-25),
            NO_ERROR(0),
            UNKNOWN_ERROR(-1),
            NO_PERMISSION(4011),
            APP_DISABLED_BY_ADMIN(4038),
            APP_DISABLED_BY_ZOOM(4039),
            APP_NOT_FOUND(4041),
            RESOURCE_NOT_EXIST(4044),
            RESOURCE_CONFLICTS(4091),
            SYSTEM_BUSY(10011),
            FILE_INTEGRATION_ERROR_NEED_OAUTH(40300),
            FILE_INTEGRATION_ERROR_FILE_NOT_FOUND(30003),
            FILE_INTEGRATION_ERROR_NAME_EXISTED(30004),
            FILE_INTEGRATION_ERROR_RESOURCE_NOT_READY(30005),
            FILE_INTEGRATION_ERROR_FILE_IS_OPENING(30006);

            companion object {
                /**
                 * Does a linear search over the entries, and any code not listed maps to
                 * UNKNOWN_ERROR, so 500 gives UNKNOWN_ERROR and 4011 gives NO_PERMISSION.
                 */
                fun fromErrorCode(errorCode: Int): CommonErrorType {
                    return values().find { it.errorCode == errorCode } ?: UNKNOWN_ERROR
                }
            }
        }
    }
}
