/*
 * Bridges one chat type's messaging features from Java to native code. Each accessor first checks
 * isInitialized and then either calls a native method directly or gets a native handle, wrapping a
 * nonzero handle in a manager object and returning null otherwise. The chat type from
 * mZmMessageInstTypeInfo picks which native messenger and file-content manager handle is fetched.
 * Most feature queries go through getZoomMessenger, which builds a new ZoomMessenger wrapper on
 * every call, and fall back to a fixed default when it is null. Subclasses supply the message
 * input builder used by edits and the instance handed to the wrappers.
 */
package com.belrozo.msgapp.jni;

import android.content.Context;
import android.text.TextUtils;

import com.belrozo.msgapp.ZmMessageInstTypeInfo;
import com.belrozo.videobox.ptapp.ZMsgProtos;
import com.belrozo.videobox.ptapp.mm.CrawlerLinkPreview;
import com.belrozo.videobox.ptapp.mm.EmbeddedFileIntegrationMgr;
import com.belrozo.videobox.ptapp.mm.FileInfoChecker;
import com.belrozo.videobox.ptapp.mm.GroupMemberSynchronizer;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;
import com.belrozo.videobox.ptapp.mm.ScheduleChannelMeetingMgr;
import com.belrozo.videobox.ptapp.mm.SearchMgr;
import com.belrozo.videobox.ptapp.mm.UnSupportMessageMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessageTemplate;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomPersonalFolderMgr;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import us.google.protobuf.GeneratedMessageLite;
import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ZappBase;
import us.zoom.proguard.ZoomInstance;
import us.zoom.proguard.MessageInfoUtil;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.CollectionUtil;

/**
 * Base implementation shared by concrete message apps; it implements four messaging interfaces on
 * top of ZappBase and leaves message-input building and instance lookup to subclasses.
 */
public abstract class ZmBaseMsgApp extends ZappBase implements IMsgApp, IIMMsgApp, ICommonMessenger, IIMMessenger {
    /**
     * Set once in the constructor; its getChatType value is passed to every native call that is
     * keyed by chat type (messenger, file content manager, business-messenger check, message
     * edit).
     */
    protected final ZmMessageInstTypeInfo mZmMessageInstTypeInfo;

    /**
     * The type info is stored as given with no null check, so a null here would only fail later,
     * when a chat-type-dependent method dereferences it.
     */
    public ZmBaseMsgApp(ZmMessageInstTypeInfo mZmMessageInstTypeInfo) {
        this.mZmMessageInstTypeInfo = mZmMessageInstTypeInfo;
    }

    /**
     * True only when initialized, a messenger exists, its imChatGetOption is not 2,
     * hasZoomMessenger holds and the personal folder manager reports folders enabled; any missing
     * piece yields false.
     */
    @Override
    public boolean canShowFolder() {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        if (zoomMessenger == null || zoomMessenger.imChatGetOption() == 2 || !hasZoomMessenger()) {
            return false;
        }
        ZoomPersonalFolderMgr zoomPersonalFolderMgr = zoomMessenger.getZoomPersonalFolderMgr();
        if (zoomPersonalFolderMgr == null) {
            return false;
        }
        return zoomPersonalFolderMgr.isChatPersonalFolderEnabled();
    }

    /**
     * Uses the same gate as canShowFolder without the folder manager check: messenger present,
     * imChatGetOption not 2, and hasZoomMessenger true.
     */
    @Override
    public boolean canShowStar() {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        if (zoomMessenger != null && zoomMessenger.imChatGetOption() != 2 && hasZoomMessenger()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean chatEnabled() {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        if (zoomMessenger != null) {
            return zoomMessenger.chatEnabled();
        }
        return false;
    }

    /**
     * Convenience overload that forwards all arguments in order to the twelve-argument version
     * with keepEmpty set to false, so empty unstyled text is revoked rather than saved as an edit.
     */
    @Override
    public boolean editMessageByXMPPGuid(ZoomChatSession zChat, CharSequence body, String xmppGuid, String threadID,
            boolean isThread, boolean e2eGroupNum, String encryptTextChat, List<ZMsgProtos.AtInfoItem> atItems,
            boolean isPreview, ArrayList<ZMsgProtos.FontStyleItem> richTextItems,
            ArrayList<ZMsgProtos.FontStyleItem> inlineDeleteItems) {
        return editMessageByXMPPGuid(zChat, body, xmppGuid, threadID, isThread, e2eGroupNum, encryptTextChat, atItems,
                isPreview, richTextItems, inlineDeleteItems, false);
    }

    /**
     * Returns false whenever the messenger is missing, either identifier is empty, or no builder
     * can be made; otherwise the result comes from the session's native edit or revoke call.
     */
    @Override
    public boolean editMessageByXMPPGuid(ZoomChatSession zoomChatSession, CharSequence content, String msgGuid,
            String crawlerUrl, boolean e2eItem, boolean thread, String parentId,
            List<ZMsgProtos.AtInfoItem> atInfoItemList, boolean show_web_preview,
            ArrayList<ZMsgProtos.FontStyleItem> styleItems, ArrayList<ZMsgProtos.FontStyleItem> inlineD,
            boolean keepEmpty) {
        GeneratedMessageLite.Builder messageInputBuilder;
        ZoomMessenger zoomMessenger = getZoomMessenger();
        if (zoomMessenger != null) {
            // Both msgGuid and crawlerUrl must be non-empty before anything touches
            // zoomChatSession, so empty identifiers never reach the session.
            if (!TextUtils.isEmpty(msgGuid) && !TextUtils.isEmpty(crawlerUrl)) {
                // Empty text without style items is treated as a revoke
                if (TextUtils.isEmpty(content) && CollectionUtil.isEmpty((Collection) styleItems) && !keepEmpty) {
                    return zoomChatSession.revokeMessageByXMPPGuid(msgGuid);
                }
                // Delegates to the subclass, which decides how text, mentions, style and
                // inline-delete items become a MessageInput; a null builder makes the edit fail
                // with false.
                ZMsgProtos.MessageInput.Builder createMessageInputBuilder = createMessageInputBuilder(content, crawlerUrl, e2eItem, thread, parentId, atInfoItemList, show_web_preview, styleItems, inlineD);
                if (createMessageInputBuilder == null) {
                    messageInputBuilder = null;
                } else {
                    messageInputBuilder = createMessageInputBuilder;
                }
                if (messageInputBuilder == null) {
                    return false;
                }
                // The built MessageInput is serialized to protobuf bytes and sent with this
                // instance's chat type, so the native edit receives the same chat type that
                // selected the messenger.
                return zoomChatSession.editMessageByXMPPGuid(msgGuid, ((ZMsgProtos.MessageInput) messageInputBuilder.build()).toByteArray(), this.mZmMessageInstTypeInfo.getChatType());
            }
            return false;
        }
        return false;
    }

    /**
     * Implemented per subclass; may return null to reject the edit, which editMessageByXMPPGuid
     * turns into a false result.
     */
    protected abstract ZMsgProtos.MessageInput.Builder createMessageInputBuilder(CharSequence content, String crawlerUrl, boolean e2eItem, boolean thread, String parentId, List<ZMsgProtos.AtInfoItem> atInfoItemList, boolean show_web_preview, ArrayList<ZMsgProtos.FontStyleItem> styleItems, ArrayList<ZMsgProtos.FontStyleItem> inlineD);

    /**
     * Supplies the instance passed into every ZoomMessenger wrapper and into
     * MessageInfoUtil.createMMZoomFile.
     */
    protected abstract ZoomInstance getMessengerInst();

    /**
     * No-op when the messenger cannot be obtained, as is forceRefreshVcard below.
     */
    @Override
    public void forceRefreshMyVcard(boolean b) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        if (zoomMessenger != null) {
            zoomMessenger.forceRefreshMyVcard(b);
        }
    }

    @Override
    public void forceRefreshVcard(String buddy, boolean b) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        if (zoomMessenger != null) {
            zoomMessenger.forceRefreshVcard(buddy, b);
        }
    }

    /**
     * Returns null before initialization so the native method is only reached once isInitialized
     * holds; the same guard pattern precedes every native call in this class.
     */
    @Override
    public String getAdvancedChatUrl() {
        if (!isInitialized()) {
            return null;
        }
        return getAdvancedChatUrlImpl();
    }

    private native String getAdvancedChatUrlImpl();

    /**
     * Falls back to 2 when the SearchMgr cannot be created, for example before initialization;
     * getSearchMessageSortType uses the same fallback.
     */
    @Override
    public int getAllFilesSortType() {
        SearchMgr searchMgr = getSearchMgr();
        return searchMgr != null ? searchMgr.getAllFilesSortType() : 2;
    }

    /**
     * A zero native handle is logged as an error and mapped to null, so callers must handle null
     * both before initialization and when the native side has no manager.
     */
    @Override
    public EmbeddedFileIntegrationMgr getEmbeddedFileIntegrationMgr() {
        if (!isInitialized()) {
            return null;
        }
        long embeddedFileIntegrationMgrImpl = getEmbeddedFileIntegrationMgrImpl();
        if (embeddedFileIntegrationMgrImpl != 0) {
            return new EmbeddedFileIntegrationMgr(embeddedFileIntegrationMgrImpl);
        }
        ZMLog.e(getTag(), "getEmbeddedFileIntegrationMgr====null", new Object[0]);
        return null;
    }

    private native long getEmbeddedFileIntegrationMgrImpl();

    /**
     * Returns an empty string rather than null before initialization; the native result is logged
     * at debug level before being returned.
     */
    @Override
    public String getEmojiVersion() {
        if (!isInitialized()) {
            return "";
        }
        String emojiVersionImpl = getEmojiVersionImpl();
        ZMLog.d(getTag(), "getEmojiVersion: " + emojiVersionImpl, new Object[0]);
        return emojiVersionImpl;
    }

    private native String getEmojiVersionImpl();

    /**
     * Reports 0 when not initialized instead of asking the native side.
     */
    @Override
    public int getFileTransferRestriction() {
        if (!isInitialized()) {
            return 0;
        }
        return getFileTransferRestrictionImpl();
    }

    private native int getFileTransferRestrictionImpl();

    /**
     * Returns 9 when not initialized; otherwise the native check receives the extension and file
     * name unchanged.
     */
    protected int getFileTypeAllowSendInChat(String ext, String fileName) {
        if (!isInitialized()) {
            return 9;
        }
        return isFileTypeAllowSendInChatImpl(ext, fileName);
    }

    private native int isFileTypeAllowSendInChatImpl(String ext, String fileName);

    /**
     * Uses 3 as the minimum filter length when no messenger is available.
     */
    @Override
    public int getFilterMinLengthForWebSearch() {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        if (zoomMessenger == null) {
            return 3;
        }
        return zoomMessenger.getFilterMinLengthForWebSearch();
    }

    @Override
    public File getGiphyFile(String detailUrl) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        return zoomMessenger.getGiphyFile(detailUrl);
    }

    /**
     * Like the other handle-based getters, a zero handle yields null and a nonzero one is wrapped
     * in a new GroupMemberSynchronizer each call.
     */
    @Override
    public GroupMemberSynchronizer getGroupMemberSynchronizer() {
        if (!isInitialized()) {
            return null;
        }
        long groupMemberSynchronizerHandle = getGroupMemberSynchronizerHandle();
        if (groupMemberSynchronizerHandle != 0) {
            return new GroupMemberSynchronizer(groupMemberSynchronizerHandle);
        }
        return null;
    }

    /**
     * Returns an empty string when there is no messenger, so callers get a non-null title either
     * way.
     */
    @Override
    public String getGroupTitle(Context context, String groupId) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        if (zoomMessenger == null) {
            return "";
        }
        return zoomMessenger.getGroupTitle(context, groupId);
    }

    @Override
    public CrawlerLinkPreview getLinkCrawler() {
        if (!isInitialized()) {
            return null;
        }
        long linkCrawlerImpl = getLinkCrawlerImpl();
        return linkCrawlerImpl == 0 ? null : new CrawlerLinkPreview(linkCrawlerImpl);
    }

    /**
     * The file content manager passed in may itself be null if initialization succeeded but the
     * native manager handle is zero.
     */
    @Override
    public MMZoomFile getMMZoomFile(String sessionId, String msgId, long fileIndex, String localPath) {
        if (!isInitialized()) {
            return null;
        }
        return MessageInfoUtil.createMMZoomFile(getZoomFileContentMgr(), sessionId, msgId, fileIndex, localPath,
                getMessengerInst());
    }

    @Override
    public ScheduleChannelMeetingMgr getScheduleChannelMeetingMgr() {
        if (!isInitialized()) {
            return null;
        }
        long scheduleChannelMeetingMgrImpl = getScheduleChannelMeetingMgrImpl();
        return scheduleChannelMeetingMgrImpl == 0 ? null : new ScheduleChannelMeetingMgr(scheduleChannelMeetingMgrImpl);
    }

    @Override
    public int getSearchMessageSortType() {
        SearchMgr searchMgr = getSearchMgr();
        return searchMgr != null ? searchMgr.getSearchMessageSortType() : 2;
    }

    @Override
    public SearchMgr getSearchMgr() {
        if (!isInitialized()) {
            return null;
        }
        long searchMgrImpl = getSearchMgrImpl();
        return searchMgrImpl != 0 ? new SearchMgr(searchMgrImpl) : null;
    }

    @Override
    public UnSupportMessageMgr getUnsupportMessageMgr() {
        if (!isInitialized()) {
            return null;
        }
        long unsupportMessageMgrImpl = getUnsupportMessageMgrImpl();
        return unsupportMessageMgrImpl == 0 ? null : new UnSupportMessageMgr(unsupportMessageMgrImpl);
    }

    /**
     * The handle is requested for this instance's chat type; a zero handle is logged and returned
     * as null.
     */
    @Override
    public MMFileContentMgr getZoomFileContentMgr() {
        if (!isInitialized()) {
            return null;
        }
        long zoomFileContentMgrImpl = getZoomFileContentMgrImpl(this.mZmMessageInstTypeInfo.getChatType());
        if (zoomFileContentMgrImpl != 0) {
            return new MMFileContentMgr(zoomFileContentMgrImpl);
        }
        ZMLog.e(getTag(), "getZoomFileContentMgr == null", new Object[0]);
        return null;
    }

    @Override
    public FileInfoChecker getZoomFileInfoChecker() {
        if (!isInitialized()) {
            return null;
        }
        long zoomFileInfoCheckerImpl = getZoomFileInfoCheckerImpl();
        if (zoomFileInfoCheckerImpl == 0) {
            return null;
        }
        return new FileInfoChecker(zoomFileInfoCheckerImpl);
    }

    @Override
    public ZoomMessageTemplate getZoomMessageTemplate() {
        if (!isInitialized()) {
            return null;
        }
        long zoomMessageTemplateHandle = getZoomMessageTemplateHandle();
        return zoomMessageTemplateHandle != 0 ? new ZoomMessageTemplate(zoomMessageTemplateHandle) : null;
    }

    /**
     * Central accessor used by most methods here; every call asks the native side for the
     * chat-type messenger and wraps a nonzero handle in a new ZoomMessenger tied to
     * getMessengerInst.
     */
    @Override
    public ZoomMessenger getZoomMessenger() {
        if (!isInitialized()) {
            return null;
        }
        long zoomMessengerByTypeImpl = getZoomMessengerByTypeImpl(this.mZmMessageInstTypeInfo.getChatType());
        if (zoomMessengerByTypeImpl != 0) {
            return new ZoomMessenger(zoomMessengerByTypeImpl, getMessengerInst());
        }
        return null;
    }

    @Override
    public MMPrivateStickerMgr getZoomPrivateStickerMgr() {
        if (!isInitialized()) {
            return null;
        }
        long zoomPrivateStickerMgrImpl = getZoomPrivateStickerMgrImpl();
        return zoomPrivateStickerMgrImpl != 0 ? new MMPrivateStickerMgr(zoomPrivateStickerMgrImpl) : null;
    }

    /**
     * Asks the native side whether a business messenger exists for this chat type; false before
     * initialization.
     */
    @Override
    public boolean hasZoomMessenger() {
        if (!isInitialized()) {
            return false;
        }
        return hasBusinessMessengerImpl(this.mZmMessageInstTypeInfo.getChatType());
    }

    @Override
    public boolean isAccurateBGMemberCountEnabled() {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isAccurateBGMemberCountEnabled();
    }

    /**
     * Unlike most flag queries, this returns true when the messenger is missing, so adding
     * contacts is treated as disabled by default.
     */
    @Override
    public boolean isAddContactDisable() {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger == null || zoomMessenger.isAddContactDisable();
    }

    @Override
    public boolean isAdmin(String groupId) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isAdmin(groupId);
    }

    @Override
    public boolean isAdminOrSubAdmin(String groupId) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isAdminOrSubAdmin(groupId);
    }

    @Override
    public boolean isAnnouncement(String groupId) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isAnnouncement(groupId);
    }

    /**
     * Returns true when no messenger is available, unlike the neighbouring role checks, which
     * return false in that case.
     */
    @Override
    public boolean isAnnouncer(String groupId) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger == null || zoomMessenger.isAnnouncer(groupId);
    }

    @Override
    public boolean isAuditRobot(String myself) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isAuditRobot(myself);
    }

    @Override
    public boolean isBlockedUser(String sessionId) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isBlockedUser(sessionId);
    }

    @Override
    public boolean isBuddyCanChat(String buddy) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isBuddyCanChat(buddy);
    }

    @Override
    public boolean isCanChat(String msg) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isCanChat(msg);
    }

    @Override
    public boolean isCanPost(String groupId) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isCanPost(groupId);
    }

    @Override
    public boolean isChannelOwnerOrSubAdmin(String channelID) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isChannelOwnerOrSubAdmin(channelID);
    }

    @Override
    public boolean isDeactivatedOrTerminatedSession(String groupId) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isDeactivatedOrTerminatedSession(groupId);
    }

    @Override
    public boolean isDeepLink(String deepLink) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isDeepLink(deepLink);
    }

    @Override
    public boolean isE2EChat(String sessionId) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isE2EChat(sessionId);
    }

    @Override
    public boolean isEnableHidePushNotificationContent() {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isEnableHidePushNotificationContent();
    }

    /**
     * Requires initialization, a business messenger for the chat type, a messenger object, and an
     * imChatGetOption other than 2.
     */
    @Override
    public boolean isEnableIM() {
        if (!isInitialized()) {
            return false;
        }
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return hasZoomMessenger() && zoomMessenger != null && zoomMessenger.imChatGetOption() != 2;
    }

    @Override
    public boolean isEnableMyNotes() {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isEnableMyNotes();
    }

    @Override
    public boolean isEnableRecordMessage() {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isEnableRecordMessage();
    }

    @Override
    public boolean isEnableRecordVideoMessage() {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isEnableRecordVideoMessage();
    }

    /**
     * Returns 0 for uninitialized state, empty fileID, missing content manager, or a file that
     * cannot be found; otherwise the answer comes from ownership, file type, or the native check.
     */
    @Override
    public int isFileAllowDownloadInChat(String msgID, String sessionID, long msgTime, String fileID) {
        if (!isInitialized()) {
            return 0;
        }
        if (StringUtils.isEmpty(fileID)) {
            return 0;
        }
        MMFileContentMgr zoomFileContentMgr = getZoomFileContentMgr();
        if (zoomFileContentMgr == null) {
            return 0;
        }
        // The messenger is optional here, but if it exists it must report the current user, or the
        // method returns 0.
        ZoomMessenger zoomMessenger = getZoomMessenger();
        ZoomBuddy zoomBuddy = null;
        if (zoomMessenger != null) {
            zoomBuddy = zoomMessenger.getMyself();
            if (zoomBuddy == null) {
                return 0;
            }
        }
        // Lookup order: by web file ID first, then by message ID, session ID and time through the
        // content manager, and last through the messenger; the later lookups need both msgID and
        // sessionID.
        ZoomFile fileWithWebFileID = zoomFileContentMgr.getFileWithWebFileID(fileID);
        if (fileWithWebFileID == null) {
            if (StringUtils.isEmpty(msgID) || StringUtils.isEmpty(sessionID)) {
                return 0;
            }
            fileWithWebFileID = zoomFileContentMgr.getFileWithMsgIDAndFileIndex(msgID, sessionID, msgTime);
            if (fileWithWebFileID == null) {
                if (zoomMessenger != null) {
                    fileWithWebFileID = zoomMessenger.getFileWithMsgIDAndFileIndex(msgID, sessionID, msgTime);
                }
                if (fileWithWebFileID == null) {
                    return 0;
                }
            }
        }
        // Every branch that holds a found file destroys it through the content manager before
        // returning, so the native file object is released on each path; the first branch returns
        // 7 for files whose owner equals the current user's JID.
        if (zoomBuddy != null && TextUtils.equals(zoomBuddy.getJid(), fileWithWebFileID.getOwner())) {
            zoomFileContentMgr.destroyFileObject(fileWithWebFileID);
            return 7;
        } else if (fileWithWebFileID.getFileType() != 7 || zoomMessenger == null) {
            int fileAllowDownloadInChatImpl = isFileAllowDownloadInChatImpl(fileWithWebFileID.getNativeHandle());
            zoomFileContentMgr.destroyFileObject(fileWithWebFileID);
            return fileAllowDownloadInChatImpl;
        } else {
            zoomFileContentMgr.destroyFileObject(fileWithWebFileID);
            return (zoomMessenger.getFileTransferInReceiverOption() == 2 && isFileTransferDisabled()) ? 0 : 7;
        }
    }

    private native int isFileAllowDownloadInChatImpl(long zoomFile);

    /**
     * Defaults to true before initialization.
     */
    @Override
    public boolean isFileTransferDisabled() {
        if (!isInitialized()) {
            return true;
        }
        return isFileTransferDisabledImpl();
    }

    private native boolean isFileTransferDisabledImpl();

    @Override
    public boolean isFileTransferInReceiverDisable() {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isFileTransferInReceiverDisable();
    }

    @Override
    public boolean isFileTransferResumeEnabled(String myself) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isFileTransferResumeEnabled(myself);
    }

    /**
     * Treats a missing messenger as IM disabled, returning true.
     */
    @Override
    public boolean isIMDisable() {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger == null || zoomMessenger.isIMDisable();
    }

    @Override
    public boolean isISameOrgWithAdmin(String groupId) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isISameOrgWithAdmin(groupId);
    }

    @Override
    public boolean isLargeGroup(String sessionId) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isLargeGroup(sessionId);
    }

    @Override
    public boolean isMioLimitChat(String sessionId) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isMioLimitChat(sessionId);
    }

    @Override
    public boolean isMsgDeletedByAdmin(String buddy, String groupId) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isMsgDeletedByAdmin(buddy, groupId);
    }

    /**
     * Assigns the messenger inside the condition so a missing messenger and uninitialized state
     * share one early false.
     */
    @Override
    public boolean isMyChatEnable() {
        ZoomMessenger zoomMessenger;
        if (!isInitialized() || (zoomMessenger = getZoomMessenger()) == null) {
            return false;
        }
        // Returns false when both the IM and account options are 2; isEnableIM then also returns
        // false when imChatGetOption alone is 2, so the method is true only when isEnableIM holds.
        if (zoomMessenger.imChatGetOption() == 2 && zoomMessenger.accountChatGetOption() == 2) {
            return false;
        }
        if (!isEnableIM()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isMyself(String msg) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isMyself(msg);
    }

    @Override
    public boolean isPMCCanSendMessage(String myself) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isPMCCanSendMessage(myself);
    }

    @Override
    public boolean isPMCGroup(String sessionId) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isPMCGroup(sessionId);
    }

    @Override
    public boolean isPMCGroupSentRealMessage(String msgID) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isPMCGroupSentRealMessage(msgID);
    }

    @Override
    public boolean isPMCUnSupportMsg(String sessionId, String buddy) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isPMCUnSupportMsg(sessionId, buddy);
    }

    @Override
    public boolean isPlayableVideoOptionEnabled() {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isPlayableVideoOptionEnabled();
    }

    @Override
    public boolean isReactionEnable() {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isReactionEnable();
    }

    /**
     * Returns true when no messenger exists, so replies count as disabled by default.
     */
    @Override
    public boolean isReplyDisabled() {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger == null || zoomMessenger.isReplyDisabled();
    }

    @Override
    public boolean isRichTextEnable() {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isRichTextEnable();
    }

    @Override
    public boolean isRoom(String sessionId) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isRoom(sessionId);
    }

    @Override
    public boolean isSomeOneSameOrgWithAdmin(String someone, String channelId) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isSomeOneSameOrgWithAdmin(someone, channelId);
    }

    @Override
    public boolean isVirtualBackgroundEnabled() {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isVirtualBackgroundEnabled();
    }

    @Override
    public boolean isZoomRoom(String sessionId) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isZoomRoom(sessionId);
    }

    /**
     * Reports that no rebuild is needed when the messenger is missing.
     */
    @Override
    public boolean needRebuildConnectionForFileDownloadOrUpload(String msgGUID, String sessionID, long msgTimeStamp) {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        return zoomMessenger.needRebuildConnectionForFileDownloadOrUpload(msgGUID, sessionID, msgTimeStamp);
    }

    /**
     * Silently ignored when the SearchMgr is unavailable, as is setSearchMessageSortType.
     */
    @Override
    public void setAllFilesSortType(int i) {
        SearchMgr searchMgr = getSearchMgr();
        if (searchMgr != null) {
            searchMgr.setAllFilesSortType(i);
        }
    }

    @Override
    public void setSearchMessageSortType(int i) {
        SearchMgr searchMgr = getSearchMgr();
        if (searchMgr != null) {
            searchMgr.setSearchMessageSortType(i);
        }
    }

    /**
     * The JSON payload is passed to native code as raw bytes; false before initialization.
     */
    @Override
    public boolean trackingChatInteract(byte[] jsonData) {
        if (!isInitialized()) {
            return false;
        }
        return trackingChatInteractImpl(jsonData);
    }

    private native boolean trackingChatInteractImpl(byte[] jsonData);

    @Override
    public boolean userIsInMeetingStatus() {
        ZoomMessenger zoomMessenger = getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.userIsInMeetingStatus();
    }

    /**
     * Returns an empty string, not null, before initialization.
     */
    @Override
    public String virtualBackgroundAddCustomImage(String jsonData) {
        if (!isInitialized()) {
            return "";
        }
        return virtualBackgroundAddCustomImageImpl(jsonData);
    }

    private native String virtualBackgroundAddCustomImageImpl(String jsonData);

    /**
     * Returns null before initialization, while virtualBackgroundGetItemCount returns 0, so index
     * loops driven by the count do not call this in that state.
     */
    @Override
    public byte[] virtualBackgroundGetItemByIndex(int index) {
        if (!isInitialized()) {
            return null;
        }
        return virtualBackgroundGetItemByIndexImpl(index);
    }

    private native byte[] virtualBackgroundGetItemByIndexImpl(int index);

    @Override
    public int virtualBackgroundGetItemCount() {
        if (!isInitialized()) {
            return 0;
        }
        return virtualBackgroundGetItemCountImpl();
    }

    private native int virtualBackgroundGetItemCountImpl();

    @Override
    public boolean virtualBackgroundRefreshData() {
        if (!isInitialized()) {
            return false;
        }
        return virtualBackgroundRefreshDataImpl();
    }

    private native boolean virtualBackgroundRefreshDataImpl();

    @Override
    public boolean virtualBackgroundRemoveCustomImage(String imagePath) {
        if (!isInitialized()) {
            return false;
        }
        return virtualBackgroundRemoveCustomImageImpl(imagePath);
    }

    private native boolean virtualBackgroundRemoveCustomImageImpl(String imagePath);

    /**
     * Keyed by chat type, like the messenger and file-content handle getters below; the remaining
     * handle getters take no chat type.
     */
    private native boolean hasBusinessMessengerImpl(int chatType);

    private native long getScheduleChannelMeetingMgrImpl();

    private native long getLinkCrawlerImpl();

    private native long getSearchMgrImpl();

    private native long getUnsupportMessageMgrImpl();

    private native long getGroupMemberSynchronizerHandle();

    private native long getZoomFileContentMgrImpl(int chatType);

    private native long getZoomFileInfoCheckerImpl();

    private native long getZoomMessageTemplateHandle();

    /**
     * Returns 0 when no messenger exists for the chat type, which getZoomMessenger maps to null.
     */
    private native long getZoomMessengerByTypeImpl(int chatType);

    private native long getZoomPrivateStickerMgrImpl();
}
