// Stand-in for the meeting SDK's MMMessageItem: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.SpannableString;
import com.belrozo.videobox.model.ZmBuddyMetaInfo;
import com.belrozo.videobox.ptapp.ZMsgProtos;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import java.util.List;
import us.zoom.proguard.MeetCardAnchorInfo;
import us.zoom.proguard.MeetCardContent;
import us.zoom.proguard.MeetingChatCardInfo;
import us.zoom.proguard.MessengerInst;
import us.zoom.proguard.NavContext;
import us.zoom.proguard.ZoomInstance;

public class MMMessageItem {
    public String giphyId;
    public int downloadState;
    public boolean hasPreviewAttachment;
    public String previewAttachment;
    public boolean isFromReminders;
    public boolean isInReminderList;
    public boolean isRead;
    public String jid;
    public long serverSideTime;
    public boolean isSending() { return false; }
    public boolean isFailed() { return false; }
    public int accountStatus;
    public List<MMMessageItemAtNameSpan> atNameSpans;
    public Object bubbleStyle;
    public ZmBuddyMetaInfo buddyMetaInfo;
    public int commentCount;
    public int commentReplyCount;
    public List<String> consolidatedMessageIds;
    public List<ZoomMessage.FileID> fileIds;
    public List<MMZoomFile> files;
    public MMMessageItem.FontStyle fontStyle;
    public Object footerItems;
    public ZmBuddyMetaInfo fromBuddyInfo;
    public ZmBuddyMetaInfo fromBuddyMetaInfo;
    public String fromJid;
    public boolean fromThread;
    public boolean hideRegularFiles;
    public boolean hideSenderInfo;
    public boolean hideStarButton;
    public boolean inPinnedList;
    public boolean inStarredList;
    public Object incoming;
    public boolean isCompactMode;
    public boolean isContinuous;
    public boolean isContinuousMessage;
    public boolean isEmphasized;
    public boolean isEncrypted;
    public boolean isExternalUser;
    public boolean isFromMe;
    public boolean isFromThread;
    public boolean isGroupMessage;
    public boolean isHeaderListItem;
    public boolean isHighlighted;
    public boolean isInPinHistory;
    public boolean isInStarredList;
    public boolean isPinHistoryItem;
    public boolean isPinned;
    public boolean isPinnedListItem;
    public boolean isPreviewMode;
    public boolean isSearchResult;
    public boolean isSelected;
    public boolean isShowChannelInfo;
    public boolean isStarButtonHidden;
    public boolean isStarred;
    public boolean isStarredListItem;
    public boolean isThreadReply;
    public boolean isZoomRoom;
    public long lastEditTime;
    public CharSequence message;
    public Object messageGuid;
    public String messageId;
    public Object messageKey;
    public int messageState;
    public String messageText;
    public Object messageTime;
    public Object messageXmppId;
    public Object pinnedByJid;
    public Object pinnerJid;
    public int previewType;
    public int replyCount;
    public MMMessageItem.ScheduleMeetingInfo scheduleMeetingInfo;
    public ZmBuddyMetaInfo senderBuddyInfo;
    public String senderJid;
    public ZmBuddyMetaInfo senderMetaInfo;
    public String sessionId;
    public int sessionType;
    public boolean showBorder;
    public boolean showOtherInfo;
    public boolean showPostInfo;
    public boolean showPostedBy;
    public boolean showPostedIn;
    public boolean showPostedInfo;
    public boolean showSessionInfo;
    public boolean showSessionName;
    public Object timestamp;
    public MMMessageItem.ZappInfo zappInfo;
    public static MMMessageItem create(ZoomInstance zoomInstance, Object o, Context context, ZoomMessenger zoomMessenger, ZoomMessage zoomMessage, Object o2) { return null; }
    public String getAccountName() { return null; }
    public String getAltScreenName() { return null; }
    public Object getChatContext() { return null; }
    public String getConfDisplayName() { return null; }
    public CharSequence getConfScreenName() { return null; }
    public String getDisplayName() { return null; }
    public SpannableString getDisplayScreenName() { return null; }
    public String getFallbackName() { return null; }
    public SpannableString getFormattedSenderName() { return null; }
    public String getFullDisplayName() { return null; }
    public MeetCardAnchorInfo getMeetCardAnchorInfo() { return null; }
    public MeetCardContent getMeetCardContent() { return null; }
    public int getMeetCardState() { return 0; }
    public int getMeetCardTargetType() { return 0; }
    public MeetingChatCardInfo getMeetingChatCardInfo() { return null; }
    public MeetCardContent getMeetingInfo() { return null; }
    public int getMeetingSummary() { return 0; }
    public int getMessageType() { return 0; }
    public MessengerInst getMessengerInst() { return null; }
    public ZoomInstance getMessengerInstance() { return null; }
    public Object getMessengerOwner() { return null; }
    public NavContext getNavContext() { return null; }
    public String getScreenName() { return null; }
    public String getSenderName() { return null; }
    public String getSenderScreenName() { return null; }
    public ZoomInstance getZoomInstance() { return null; }
    public boolean isFromMe() { return false; }
    public boolean isIncoming() { return false; }
    public boolean isIncomingMessage() { return false; }
    public boolean isSelfMessage() { return false; }
    public boolean isSelfSent() { return false; }
    public boolean isSentBySelf() { return false; }
    public void setCopyString(String s) {}
    public void setCopyText(String s) {}
    public boolean shouldShowScreenName() { return false; }
    public boolean shouldShowSelfName() { return false; }
    public boolean shouldShowSenderName() { return false; }

    public static class ItemParams {
        public Object setFileContentMgr(MMFileContentMgr mMFileContentMgr) { return null; }
        public MMMessageItem.ItemParams setSessionId(Object o) { return null; }
    }

    public static class FontStyle {
        public ZMsgProtos.FontStyleItem getItem(int i) { return null; }
        public int getItemCount() { return 0; }
    }

    public static class ScheduleMeetingInfo {
        public long getStatus() { return 0L; }
    }

    public static class SenderMetaInfo {
    }

    public static class ZappInfo {
        public String getZappAppId() { return null; }
        public String getZappDisplayName() { return null; }
    }
}
