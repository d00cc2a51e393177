// Stand-in for the meeting SDK's ZoomMessenger: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp.mm;

import android.content.Context;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.ThreadDataProvider;
import java.io.File;
import java.util.List;
import us.zoom.proguard.ZoomInstance;

public class ZoomMessenger {
    public boolean isStarMessage(String sessionId, long svrTime) { return false; }
    public boolean isStarMessage(String sessionId, String messageId) { return false; }
    public String getChatAppShrotcutAction(String robotJid, String actionId, int actionType) { return null; }
    public boolean checkChannelNameExists(String name) { return false; }
    public boolean modifyGroupProperty(String groupId, com.belrozo.videobox.ptapp.IMProtos.GroupProperty property) { return false; }
    public boolean isEnableShareInviteLink() { return false; }
    public ZoomMessenger(long l, ZoomInstance zoomInstance) {}
    public int accountChatGetOption() { return 0; }
    public boolean blockUserIsBlocked(String s) { return false; }
    public String chatAppsGetBotsList(String s) { return null; }
    public boolean chatEnabled() { return false; }
    public void checkGiphyAutoDownload(Context context, String s, Object o, boolean flag) {}
    public int editIMSettingGetOption() { return 0; }
    public Object findSessionById(String s) { return null; }
    public void forceRefreshMyVcard(boolean flag) {}
    public void forceRefreshVcard(String s, boolean flag) {}
    public void getBuddiesPresence(List list, boolean flag) {}
    public ZoomBuddy getBuddyAt(int i) { return null; }
    public int getBuddyCount() { return 0; }
    public ZoomBuddySearchData getBuddySearchData() { return null; }
    public ZoomBuddy getBuddyWithJID(Object o) { return null; }
    public DeepLinkV2Manager getDeepLinkManager() { return null; }
    public int getFileTransferInReceiverOption() { return 0; }
    public ZoomFile getFileWithMsgIDAndFileIndex(String s, String s2, long l) { return null; }
    public int getFilterMinLengthForWebSearch() { return 0; }
    public File getGiphyFile(String s) { return null; }
    public IMProtos.GiphyMsgInfo getGiphyInfo(Object o) { return null; }
    public ZoomGroup getGroupById(Object o) { return null; }
    public int getGroupInviteLimit() { return 0; }
    public String getGroupTitle(Context context, String s) { return null; }
    public IMProtos.LocalStorageTimeInterval getLocalStorageTimeInterval(int i) { return null; }
    public ZoomBuddy getMyself() { return null; }
    public ZoomChatSession getSessionById(String s) { return null; }
    public ThreadDataProvider getThreadDataProvider() { return null; }
    public ZoomPersonalFolderMgr getZoomPersonalFolderMgr() { return null; }
    public int imChatGetOption() { return 0; }
    public boolean isAccurateBGMemberCountEnabled() { return false; }
    public boolean isAddContactDisable() { return false; }
    public boolean isAdmin(String s) { return false; }
    public boolean isAdminOrSubAdmin(String s) { return false; }
    public boolean isAllowAddPendingContactToRoom() { return false; }
    public boolean isAnnouncement(String s) { return false; }
    public boolean isAnnouncer(String s) { return false; }
    public boolean isAuditRobot(String s) { return false; }
    public boolean isBlockedUser(String s) { return false; }
    public boolean isBuddyCanChat(String s) { return false; }
    public boolean isCanChat(String s) { return false; }
    public boolean isCanPost(String s) { return false; }
    public boolean isChannelOwnerOrSubAdmin(String s) { return false; }
    public boolean isConnectionGood() { return false; }
    public boolean isDeactivatedOrTerminatedSession(String s) { return false; }
    public boolean isDeepLink(String s) { return false; }
    public boolean isE2EChat(String s) { return false; }
    public boolean isEnableHidePushNotificationContent() { return false; }
    public boolean isEnableMyNotes() { return false; }
    public boolean isEnableRecordMessage() { return false; }
    public boolean isEnableRecordVideoMessage() { return false; }
    public boolean isFileTransferInReceiverDisable() { return false; }
    public boolean isFileTransferResumeEnabled(String s) { return false; }
    public boolean isIMDisable() { return false; }
    public boolean isISameOrgWithAdmin(String s) { return false; }
    public boolean isLargeGroup(String s) { return false; }
    public boolean isMioLimitChat(String s) { return false; }
    public boolean isMsgDeletedByAdmin(String s, String s2) { return false; }
    public boolean isMyContact(String s) { return false; }
    public boolean isMyself(String s) { return false; }
    public boolean isPMCCanSendMessage(String s) { return false; }
    public boolean isPMCGroup(String s) { return false; }
    public boolean isPMCGroupSentRealMessage(String s) { return false; }
    public boolean isPMCUnSupportMsg(String s, String s2) { return false; }
    public boolean isPlayableVideoOptionEnabled() { return false; }
    public boolean isReactionEnable() { return false; }
    public boolean isRealNotSameOrg(String s, String s2) { return false; }
    public boolean isReplyDisabled() { return false; }
    public boolean isRichTextEnable() { return false; }
    public boolean isRoom(String s) { return false; }
    public boolean isSomeOneSameOrgWithAdmin(String s, String s2) { return false; }
    public boolean isVirtualBackgroundEnabled() { return false; }
    public boolean isZoomRoom(String s) { return false; }
    public boolean isZoomRoomContact(String s) { return false; }
    public void meetingCardPostChannel(PTAppProtos.MeetCardPostRequestInfo meetCardPostRequestInfo) {}
    public boolean needRebuildConnectionForFileDownloadOrUpload(String s, String s2, long l) { return false; }
    public String queryIfUsersInChannelRequest(String s, List list) { return null; }
    public void refreshBuddyVCard(String s, boolean flag) {}
    public void refreshBuddyVCards(List list) {}
    public void refreshGroupInfo(Object o) {}
    public String searchBuddyByKeyV2(String s, boolean flag) { return null; }
    public boolean userIsInMeetingStatus() { return false; }
}
