// Stand-in for the meeting SDK's ZappBase: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;
import com.belrozo.videobox.ptapp.ZMsgProtos;
import com.belrozo.videobox.ptapp.mm.CrawlerLinkPreview;
import com.belrozo.videobox.ptapp.mm.FileInfoChecker;
import com.belrozo.videobox.ptapp.mm.GroupMemberSynchronizer;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;
import com.belrozo.videobox.ptapp.mm.ScheduleChannelMeetingMgr;
import com.belrozo.videobox.ptapp.mm.SearchMgr;
import com.belrozo.videobox.ptapp.mm.UnSupportMessageMgr;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessageTemplate;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMZoomFile;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZappBase {
    public Object getEmbeddedFileIntegrationMgr() { return null; }
    public boolean canShowFolder() { return false; }
    public boolean canShowStar() { return false; }
    public boolean chatEnabled() { return false; }
    public boolean editMessageByXMPPGuid(ZoomChatSession zoomChatSession, CharSequence charSequence, String s, String s2, boolean flag, boolean flag2, String s3, List<ZMsgProtos.AtInfoItem> list, boolean flag3, ArrayList<ZMsgProtos.FontStyleItem> arrayList, ArrayList<ZMsgProtos.FontStyleItem> arrayList2) { return false; }
    public boolean editMessageByXMPPGuid(ZoomChatSession zoomChatSession, CharSequence charSequence, String s, String s2, boolean flag, boolean flag2, String s3, List<ZMsgProtos.AtInfoItem> list, boolean flag3, ArrayList<ZMsgProtos.FontStyleItem> arrayList, ArrayList<ZMsgProtos.FontStyleItem> arrayList2, boolean flag4) { return false; }
    public void forceRefreshMyVcard(boolean flag) {}
    public void forceRefreshVcard(String s, boolean flag) {}
    public String getAdvancedChatUrl() { return null; }
    public int getAllFilesSortType() { return 0; }
    public String getEmojiVersion() { return null; }
    public int getFileTransferRestriction() { return 0; }
    public int getFilterMinLengthForWebSearch() { return 0; }
    public File getGiphyFile(String s) { return null; }
    public GroupMemberSynchronizer getGroupMemberSynchronizer() { return null; }
    public String getGroupTitle(Context context, String s) { return null; }
    public CrawlerLinkPreview getLinkCrawler() { return null; }
    public MMZoomFile getMMZoomFile(String s, String s2, long l, String s3) { return null; }
    public ScheduleChannelMeetingMgr getScheduleChannelMeetingMgr() { return null; }
    public int getSearchMessageSortType() { return 0; }
    public SearchMgr getSearchMgr() { return null; }
    protected String getTag() { return null; }
    public UnSupportMessageMgr getUnsupportMessageMgr() { return null; }
    public MMFileContentMgr getZoomFileContentMgr() { return null; }
    public FileInfoChecker getZoomFileInfoChecker() { return null; }
    public ZoomMessageTemplate getZoomMessageTemplate() { return null; }
    public ZoomMessenger getZoomMessenger() { return null; }
    public MMPrivateStickerMgr getZoomPrivateStickerMgr() { return null; }
    public boolean hasZoomMessenger() { return false; }
    public void initialize() {}
    public boolean isAccurateBGMemberCountEnabled() { return false; }
    public boolean isAddContactDisable() { return false; }
    public boolean isAdmin(String s) { return false; }
    public boolean isAdminOrSubAdmin(String s) { return false; }
    public boolean isAnnouncement(String s) { return false; }
    public boolean isAnnouncer(String s) { return false; }
    public boolean isAuditRobot(String s) { return false; }
    public boolean isBlockedUser(String s) { return false; }
    public boolean isBuddyCanChat(String s) { return false; }
    public boolean isCanChat(String s) { return false; }
    public boolean isCanPost(String s) { return false; }
    public boolean isChannelOwnerOrSubAdmin(String s) { return false; }
    public boolean isDeactivatedOrTerminatedSession(String s) { return false; }
    public boolean isDeepLink(String s) { return false; }
    public boolean isE2EChat(String s) { return false; }
    public boolean isEnableHidePushNotificationContent() { return false; }
    public boolean isEnableIM() { return false; }
    public boolean isEnableMyNotes() { return false; }
    public boolean isEnableRecordMessage() { return false; }
    public boolean isEnableRecordVideoMessage() { return false; }
    public int isFileAllowDownloadInChat(String s, String s2, long l, String s3) { return 0; }
    public boolean isFileTransferDisabled() { return false; }
    public boolean isFileTransferInReceiverDisable() { return false; }
    public boolean isFileTransferResumeEnabled(String s) { return false; }
    public boolean isIMDisable() { return false; }
    public boolean isISameOrgWithAdmin(String s) { return false; }
    public boolean isInitialized() { return false; }
    public boolean isLargeGroup(String s) { return false; }
    public boolean isMioLimitChat(String s) { return false; }
    public boolean isMsgDeletedByAdmin(String s, String s2) { return false; }
    public boolean isMyChatEnable() { return false; }
    public boolean isMyself(String s) { return false; }
    public boolean isPMCCanSendMessage(String s) { return false; }
    public boolean isPMCGroup(String s) { return false; }
    public boolean isPMCGroupSentRealMessage(String s) { return false; }
    public boolean isPMCUnSupportMsg(String s, String s2) { return false; }
    public boolean isPlayableVideoOptionEnabled() { return false; }
    public boolean isReactionEnable() { return false; }
    public boolean isReplyDisabled() { return false; }
    public boolean isRichTextEnable() { return false; }
    public boolean isRoom(String s) { return false; }
    public boolean isSomeOneSameOrgWithAdmin(String s, String s2) { return false; }
    public boolean isVirtualBackgroundEnabled() { return false; }
    public boolean isZoomRoom(String s) { return false; }
    public boolean needRebuildConnectionForFileDownloadOrUpload(String s, String s2, long l) { return false; }
    public void setAllFilesSortType(int i) {}
    public void setSearchMessageSortType(int i) {}
    public boolean trackingChatInteract(byte[] bs) { return false; }
    public boolean userIsInMeetingStatus() { return false; }
    public String virtualBackgroundAddCustomImage(String s) { return null; }
    public byte[] virtualBackgroundGetItemByIndex(int i) { return null; }
    public int virtualBackgroundGetItemCount() { return 0; }
    public boolean virtualBackgroundRefreshData() { return false; }
    public boolean virtualBackgroundRemoveCustomImage(String s) { return false; }
}
