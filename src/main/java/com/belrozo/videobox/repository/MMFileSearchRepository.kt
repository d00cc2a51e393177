/*
 * Builds file-search filters from the UI's filter settings and submits them to the search manager.
 * searchFilesLegacy maps session and sender selections, including PBX-prefixed ids, into a filter
 * and returns the request id at once, or null when something it needs is missing. webSearchFile
 * builds a similar filter from explicit flags, submits it, then registers a SearchFileListener
 * with the callback UI and suspends. The listener resumes the coroutine with the results paired
 * with the caller's requestTime, then unregisters itself. The listener can only be created after
 * submission, because it matches responses by the returned request id, and cancellation removes
 * it.
 */
package com.belrozo.videobox.repository

import android.text.TextUtils
import com.belrozo.videobox.ptapp.IMCallbackUI
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.mm.SearchMgr
import com.belrozo.videobox.ptapp.mm.ZoomBuddy
import com.belrozo.videobox.ptapp.mm.ZoomChatSession
import com.belrozo.videobox.ptapp.mm.ZoomMessenger
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI
import com.belrozo.videobox.sip.server.SipMessageManager
import com.belrozo.videobox.view.mm.MMSearchFilterParams
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.ConfStatusHelper
import us.zoom.proguard.IMCallbackUIProvider
import us.zoom.proguard.PTUserProfileHelper
import us.zoom.proguard.SearchTrackingHelper
import us.zoom.proguard.StringUtils
import us.zoom.proguard.ZmIMMessengerInst
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Keeps no state of its own; each call reads the messenger singleton again, and the only shared
 * state is the global callback UI that listeners register with.
 */
class MMFileSearchRepository {
    companion object {
        const val DEFAULT_PAGE_SIZE = 40
        private const val TAG: String = "MMFileSearchRepository"
    }

    /**
     * Returns null in three cases: there is no search manager; a search that is not PBX-only lacks
     * the messenger or current user; or the manager hands back a blank id. Otherwise it returns
     * the request id.
     */
    fun searchFilesLegacy(
        filter: String,
        sortType: Int,
        mIsOwnerMode: Boolean,
        searchFilterParams: MMSearchFilterParams,
        pageSize: Int,
        searchAfter: String = "",
        parentId: String? = null,
        channelTypes: List<Int>? = null
    ): String? {/**  search file*/
        ZMLog.d(TAG, "sam websearchold file request searchAfter $searchAfter parentId $parentId sort type is $sortType mIsOwnerMode $mIsOwnerMode searchFilterParams $searchFilterParams, page size $pageSize session id is ${searchFilterParams.searchInSelectedSessionId} ${searchFilterParams.isIgnoreSelectedSession}")
        // Starts from the filter flag and may be forced true by the prefixes below; it decides
        // whether missing messenger state aborts the search and which channel types get added.
        var isPBX_ONLY = searchFilterParams.isPbxOnly
        // a PBX session or contact prefix turns the search into a PBX-only search
        var sessionId = searchFilterParams.searchInSelectedSessionId
        // Example: "pbx_session#abc" becomes sessionId "abc" with isPBX_ONLY true, so the session
        // is later set directly as a session id instead of being looked up in the messenger.
        if (sessionId != null && sessionId.startsWith("pbx_session#")) {
            sessionId = sessionId.removePrefix("pbx_session#")
            isPBX_ONLY = true
        }
        var otherPersonId = searchFilterParams.sentBySelectedJid
        if (otherPersonId != null && otherPersonId.startsWith("pbx_contact#")) {
            otherPersonId = otherPersonId.removePrefix("pbx_contact#")
            isPBX_ONLY = true
        }

        val searchMgr: SearchMgr = ZmIMMessengerInst.getInstance().searchMgr ?: return null
        val zoomMessenger: ZoomMessenger? = ZmIMMessengerInst.getInstance().zoomMessenger
        val myself: ZoomBuddy? = zoomMessenger?.getMyself()
        // PBX-only searches go on without a messenger or current user; the sender step below then
        // falls back to the SIP message API.
        if (!isPBX_ONLY && (zoomMessenger == null || myself == null)) {
            return null
        }

        val builder: IMProtos.FileSearchFilter.Builder = IMProtos.FileSearchFilter.newBuilder()
            .setKeyWord(filter)
            .setSearchAfter(searchAfter) //use last time pagination result


            .setPageSize(pageSize)

            .setType(1)

            .setResourceType(0) //FILE TYPE

            .setSortType(sortType)


            .setFileType(searchFilterParams.fileType)

            .setStartTime(searchFilterParams.startTime)
            .setEndTime(searchFilterParams.endTime)  //time filter
        // Null, blank, all-sessions and starred ids all mean no session constraint; starred is
        // applied separately through isStarred further down.
        val isIgnoreSelectedSession = sessionId.isNullOrBlank() ||
                sessionId == "filter_selected_type_all_session_id" ||
                sessionId == "filter_selected_type_starred_session_id"
        val isIgnoreSelectedMember = otherPersonId.isNullOrBlank() ||
                (otherPersonId == "search_member_selected_type_anyone_jid")
        // Channel types are derived here only when the caller passed none; an explicit list is
        // added as is and skips both rules below.
        if (channelTypes.isNullOrEmpty()) {
            // Channel 0 is added only when the search is not PBX-only by flag or by prefix.
            if (!searchFilterParams.isPbxOnly && !isPBX_ONLY) {
                builder.addChannelType(0)
            }
            // Channel 6 needs the settings switch plus one of: no session and no sender filter, no
            // session with the current user as sender, or a PBX-only search. Example: a selected
            // group session with the anyone sender adds no channel 6, because && binds tighter
            // than || and every branch is false.
            if (ConfStatusHelper.getInstance().getSettings().isSMSSearchEnabled &&
                (isIgnoreSelectedSession && isIgnoreSelectedMember || isIgnoreSelectedSession && (otherPersonId == myself?.jid) || isPBX_ONLY)
            ) {
                builder.addChannelType(6)
            }
        } else {
            builder.addAllChannelType(
                channelTypes
            )
        }
        // A null or blank parentId leaves the filter's parent unset.
        if (!parentId.isNullOrBlank()) {
            builder.setParentId(parentId)
        }

        // PBX session ids are set without a lookup. Other ids are looked up: a group chat filters
        // by session id, and a one-to-one chat filters by sender with onlyP2P true. An id with no
        // matching session adds no session constraint.
        if (!isIgnoreSelectedSession) {
            if (isPBX_ONLY) {
                builder.setOnlyP2P(false)
                builder.sessionId = sessionId
            } else {
                val zoomChatSession: ZoomChatSession? =
                    zoomMessenger?.getSessionById(sessionId) //if incoming value is not default

                if (zoomChatSession != null) {
                    if (zoomChatSession.isGroup) {
                        builder.setOnlyP2P(false)
                        builder.sessionId = sessionId
                    } else {
                        builder.setOnlyP2P(true)
                        builder.senderJid =
                            sessionId
                    }
                }
            }
        }


        // Owner mode takes precedence over any selected sender; when there is no current user,
        // which only a PBX-only search allows here, no sender is set.
        if (mIsOwnerMode) {
            myself?.jid?.let { builder.sendbyId = it }
        } else if (!isIgnoreSelectedMember) {
            val otherPersonIdParam = otherPersonId
            // without a messenger, a PBX contact that is the current user is searched by the user's own jid
            val otherPersonIdLocal = if (zoomMessenger == null) {
                val messageDataAPI: IPBXMessageDataAPI? = SipMessageManager.getInstance().getMessageDataAPI()
                if (messageDataAPI != null && messageDataAPI.isMyself(otherPersonIdParam)) {
                    PTUserProfileHelper.getCurrentProfile()?.getJid()
                } else {
                    otherPersonIdParam
                }
            } else {
                otherPersonIdParam
            }

            builder.sendbyId =
                otherPersonIdLocal

        }

        // only search starred files when the starred filter is selected
        builder.isStarred =
            StringUtils.isSameString(sessionId, "filter_selected_type_starred_session_id")

        builder.eventId = SearchTrackingHelper.getInstance().getEventId()
        builder.eventSessionId = SearchTrackingHelper.getInstance().getEventSessionId()
        // A blank id counts as a failed submission, so callers only ever see a non-blank id or
        // null.
        val searchResultId = searchMgr.searchFilesContent(builder.build())
        if (searchResultId.isNullOrBlank()) {
            return null;
        }
        return searchResultId
    }

    /**
     * Suspends until the matching response arrives and returns the results with requestTime passed
     * back unchanged. It fails with an exception when the search manager or messenger is missing,
     * when owner mode has no current user, or when submission yields a blank id. Session filtering
     * uses the sessionId parameter, not the one in searchFilterParams, and PBX prefixes get no
     * special handling.
     */
    suspend fun webSearchFile(
        sortType: Int,
        mIsOwnerMode: Boolean,
        searchFilterParams: MMSearchFilterParams,
        isFolder: Boolean,
        pageSize: Int,
        searchAfter: String = "",
        sessionId: String?,
        parentId: String? = null,
        isImageWhiteBoardOrAll: Int,
        isBrowsingFolder: Boolean = false,
        isAuthSuccessful: Boolean = false,
        requestTime: Long = 0,
    ): Pair<IMProtos.FileFilterSearchResults, Long> = suspendCancellableCoroutine { continuation ->
        ZMLog.d(TAG,
            "sam websearch file request isFolder $isFolder searchAfter $searchAfter parentId $parentId sort type is $sortType mIsOwnerMode $mIsOwnerMode searchFilterParams $searchFilterParams, page size $pageSize session id is ${searchFilterParams.searchInSelectedSessionId} ${searchFilterParams.isIgnoreSelectedSession}"
        )

        val searchMgr: SearchMgr? = ZmIMMessengerInst.getInstance().searchMgr
        if (searchMgr == null) {
            // Each early exit resumes exactly once and returns before any listener is registered,
            // so nothing is left to clean up.
            continuation.resumeWithException(Exception("searchMgr is null"))
            return@suspendCancellableCoroutine
        }
        val zoomMessenger: ZoomMessenger? = ZmIMMessengerInst.getInstance().zoomMessenger
        if (zoomMessenger == null) {
            continuation.resumeWithException(Exception("zoomMessenger is null"))
            return@suspendCancellableCoroutine
        }
        val builder: IMProtos.FileSearchFilter.Builder = IMProtos.FileSearchFilter.newBuilder()
        if (isFolder) {
            builder.resourceType = 1 //folder
        } else {
            builder.resourceType = 0 //file
        }
        if (!parentId.isNullOrBlank()) {
            builder.setParentId(parentId)
        }

        // isImageWhiteBoardOrAll: 1 = images, 2 = whiteboards, otherwise all
        if (isImageWhiteBoardOrAll == 2) {
            builder.addChannelType(1)
        } else if (isBrowsingFolder) {
            builder.addChannelType(3)
            builder.addChannelType(5)

        } else if (isAuthSuccessful) {
            builder.addChannelType(0)
        } else {
            builder.addChannelType(4)
            builder.addChannelType(2)
        }
        builder.setSearchAfter(searchAfter) //use last time pagination result
            .setPageSize(pageSize)
            .setType(1)
            .setSortType(sortType)
            .setFileType(
                when (isImageWhiteBoardOrAll) {
                    // Image mode forces file type 2 and whiteboard mode file type 7, overriding
                    // the user's fileType; any other value keeps searchFilterParams.fileType.
                    1 ->
                        2

                    2 ->
                        7

                    else -> {
                        //ALL
                        searchFilterParams.fileType
                    }
                }
            )
            .setStartTime(searchFilterParams.startTime)
            .setEndTime(searchFilterParams.endTime)  //time filter
        // A null or empty id and the two sentinel ids add no session filter; a real id with no
        // matching session adds none either.
        if (!TextUtils.isEmpty(sessionId)) {
            if (StringUtils.isSameString(
                    sessionId,
                    "filter_selected_type_all_session_id"
                ) || StringUtils.isSameString(
                    sessionId,
                    "filter_selected_type_starred_session_id"
                )
            ) {
                //value specified but not a real jid
            } else {
                val zoomChatSession: ZoomChatSession? =
                    zoomMessenger.getSessionById(sessionId) //if incoming value is not default

                if (zoomChatSession != null) {
                    if (zoomChatSession.isGroup) {
                        builder.setOnlyP2P(false)
                        builder.sessionId = sessionId
                    } else {
                        builder.setOnlyP2P(true)
                        builder.senderJid = sessionId
                    }
                }
            }
        }


        // Unlike searchFilesLegacy, a missing current user in owner mode fails the whole call
        // instead of just omitting the sender.
        if (mIsOwnerMode) {
            val myself: ZoomBuddy? = zoomMessenger.myself
            if (myself == null) {
                continuation.resumeWithException(Exception("myself is null"))
                return@suspendCancellableCoroutine
            }
            builder.sendbyId = myself.jid
        } else if (!StringUtils.isEmptyOrNull(searchFilterParams.sentBySelectedJid) && !StringUtils.isSameString(
                searchFilterParams.sentBySelectedJid,
                "search_member_selected_type_anyone_jid"
            )
        ) {
            // Any non-empty sender other than the anyone sentinel is passed through without
            // translation.
            builder.sendbyId = searchFilterParams.sentBySelectedJid
        }


        // only search starred files when the starred filter is selected
        builder.isStarred =
            StringUtils.isSameString(sessionId, "filter_selected_type_starred_session_id")
        builder.eventId = SearchTrackingHelper.getInstance().getEventId()
        builder.eventSessionId = SearchTrackingHelper.getInstance().getEventSessionId()
        // The id must exist before the listener is built, since the listener ignores every
        // response whose id differs.
        val requestId = searchMgr.searchFilesContent(builder.build())
        if (requestId.isNullOrBlank()) {
            continuation.resumeWithException(Exception("request failed"))
            return@suspendCancellableCoroutine
        }
        ZMLog.d(TAG, "running searchFilesContent and $requestId")
        // Set up listener
        val callback = SearchFileListener(
            requestId = requestId,
            continuation = continuation,
            requestTime = requestTime,
        )

        // The registration is undone either by the listener on its matching response or by the
        // cancellation handler below.
        IMCallbackUIProvider.getCallbackUI().addListener(callback)
        continuation.invokeOnCancellation {
            ZMLog.e(TAG, "web search removing listener")
            IMCallbackUIProvider.getCallbackUI().removeListener(callback)
        }
    }

    /**
     * Waits for one request id, so several searches can be pending at once, each ignoring the
     * others' responses.
     */
    class SearchFileListener(
        private val requestId: String?,
        private val continuation: CancellableContinuation<Pair<IMProtos.FileFilterSearchResults, Long>>,
        private val requestTime: Long,
    ) : IMCallbackUI.SimpleIMCallbackUIListener() {
        override fun Indicate_SearchFileResponse(
            reqID: String?,
            result: Int,
            response: IMProtos.FileFilterSearchResults?,
        ) {
            ZMLog.d(TAG, "Indicate_SearchFileResponse return $reqID $result")
            // A null response with a success code for the matching id is ignored and keeps the
            // listener registered. The continuation then stays suspended until cancellation.
            if (reqID == requestId && (response != null || result != 0)) {
                IMCallbackUIProvider.getCallbackUI().removeListener(this)
                ZMLog.d(TAG, "result is $result")
                // Success needs both result 0 and a non-null response. Any non-zero result, even
                // with a response, fails with the code in the message.
                if (result == 0 && response != null) {
                    continuation.resume(Pair(response, requestTime))
                } else {
                    continuation.resumeWithException(Exception("result is $result, expecting 0"))
                }
            }

        }
    }
}
