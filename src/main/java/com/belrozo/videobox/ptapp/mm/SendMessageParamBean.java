/*
 * Collects the parts of one outgoing chat message through setters and turns them into a
 * ZMsgProtos.MessageInput in getInput. Most fields are copied into the builder only when they are
 * set: non-null, non-empty, or not -1 for the two type fields. getInput also has a file-system
 * side effect: a local file outside the app cache directory is copied into a new cache file, and
 * the copy's path is what gets sent. The session ID sent is derived from sessionID, groupId and
 * receiverJid, in that order of preference.
 */
package com.belrozo.videobox.ptapp.mm;

import android.content.Context;
import android.text.TextUtils;

import com.belrozo.videobox.ptapp.ZMsgProtos;

import java.io.File;
import java.util.List;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.FileTypeUtil;

public class SendMessageParamBean {
    private String file;
    private CharSequence body;
    private String[] msgId;
    private String receiverJid;
    private String sessionID;
    private ZMsgProtos.AtInfoList atInfoList;
    private String groupId;
    private ZMsgProtos.EmojiList emojiList;
    private int lenInSeconds;
    private List<String> atList;
    private boolean hasAtAll;
    /**
     * When true, getInput attaches a MeetChatInputParam built from chatMsgType, directMsgRecvJid,
     * directMsgRecvNodeId, meetCompatibleContent and fileItInfo; when false, getInput ignores all
     * five.
     */
    private boolean isUseeMeetChat;
    private int chatMsgType;
    private String directMsgRecvJid;
    private long directMsgRecvNodeId;
    private ZMsgProtos.CommentInfo commentInfo;
    private boolean isMyNote;
    private boolean isE2E;
    private String e2EMessageFakeBody;
    /**
     * -1 means unset: getInput then leaves the builder's message type alone. The value 15 also
     * decides whether fileIntegrationInfo is sent.
     */
    private int msgType = -1;
    private boolean isE2EInvitation;
    /**
     * -1 means unset, and getInput skips setMsgSubType in that case.
     */
    private int msgSubType = -1;
    private String previewPath;
    private boolean isPlayableVideo;
    private String meetCompatibleContent;
    private ZMsgProtos.PreviewDimension previewDimension;
    private ZMsgProtos.FileShareInfoPart fileShareInfoPart;
    private List<ZMsgProtos.FontStyleItem> fontStyleItems;
    private ZMsgProtos.FontStyle fontStyle;

    /**
     * Takes precedence over payloads: when this list is non-empty, getInput takes the payloads
     * from these previews and ignores the payloads field.
     */
    private List<ZMsgProtos.ChatAppMessagePreviewV2> chatAppMsgPreviews;

    /**
     * Sent by getInput only when msgType is 15.
     */
    private ZMsgProtos.FileIntegrationShareInfo fileIntegrationInfo;
    /**
     * Sent only inside the meet-chat parameter, so it has no effect unless isUseeMeetChat is true.
     */
    private ZMsgProtos.FileIntegrationShareInfo fileItInfo;
    private ZMsgProtos.DeclineInfo declineInfo;
    private List<String> payloads;
    private String e2eFakeMsg;

    public SendMessageParamBean() {
    }

    public ZMsgProtos.AtInfoList getAtInfoList() {
        return atInfoList;
    }

    public List<String> getAtList() {
        return atList;
    }

    public CharSequence getBody() {
        return body;
    }

    public List<ZMsgProtos.ChatAppMessagePreviewV2> getChatAppMsgPreviews() {
        return chatAppMsgPreviews;
    }

    public int getChatMsgType() {
        return chatMsgType;
    }

    public ZMsgProtos.CommentInfo getCommentInfo() {
        // Returns the protobuf default instance instead of null, so callers can read fields
        // without a null check. getInput reads the raw field instead, so an unset comment info is
        // never put on the builder.
        return commentInfo == null ? ZMsgProtos.CommentInfo.getDefaultInstance() : commentInfo;
    }

    public ZMsgProtos.DeclineInfo getDeclineInfo() {
        return declineInfo;
    }

    public String getDirectMsgRecvJid() {
        return directMsgRecvJid;
    }

    public long getDirectMsgRecvNodeId() {
        return directMsgRecvNodeId;
    }

    public String getE2EMessageFakeBody() {
        return e2EMessageFakeBody;
    }

    public String getE2eFakeMsg() {
        return e2eFakeMsg;
    }

    public ZMsgProtos.EmojiList getEmojiList() {
        return emojiList;
    }

    public String getFile() {
        return file;
    }

    public ZMsgProtos.FileIntegrationShareInfo getFileIntegrationInfo() {
        return fileIntegrationInfo;
    }

    public ZMsgProtos.FileIntegrationShareInfo getFileItInfo() {
        return fileItInfo;
    }

    public ZMsgProtos.FileShareInfoPart getFileShareInfoPart() {
        return fileShareInfoPart;
    }

    public ZMsgProtos.FontStyle getFontStyle() {
        return fontStyle;
    }

    public List<ZMsgProtos.FontStyleItem> getFontStyleItems() {
        return fontStyleItems;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Builds a fresh MessageInput on every call. A call with a file outside the cache directory
     * repeats the copy into the cache each time.
     */
    public ZMsgProtos.MessageInput getInput() {
        ZMsgProtos.MessageInput.Builder builder = ZMsgProtos.MessageInput.newBuilder();
        if (msgSubType != -1) {
            builder.setMsgSubType(msgSubType);
        }
        // If there is no app context, or no cache file can be created, no local file path is set.
        // The message is then built without a file, and no error is reported.
        if (!TextUtils.isEmpty(file)) {
            Context context = ZmBaseApplication.getAppContext();
            if (context != null) {
                String dir = FileTypeUtil.getCacheDirPath(context, true, true);
                // This is a plain string-prefix test on the path. A path under the cache directory
                // is sent as it is; any other path, for example one on external storage, is copied
                // into a cache file with the same name.
                if (dir != null && file.startsWith(dir)) {
                    // 文件路径在cache目录下，直接发送
                    builder.setLocalFilePath(file);
                } else {
                    // 文件路径不在cache目录下，拷贝到cache目录再发送
                    File file1 = new File(file);
                    String fileName = file1.getName();
                    File file2 = FileTypeUtil.createCacheFile(context, fileName);
                    if (file2 != null) {
                        FileTypeUtil.copyFile(file1.getAbsolutePath(), file2.getAbsolutePath());
                        builder.setLocalFilePath(file2.getAbsolutePath());
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(body)) {
            builder.setBody(String.valueOf(body));
        }
        // Uses the derived ID from getSessionID, not the raw sessionID field, so a group or a
        // one-to-one receiver can stand in for an explicit session.
        builder.setSessionID(getSessionID());

        if (!TextUtils.isEmpty(e2EMessageFakeBody)) {
            builder.setE2EMessageFakeBody(e2EMessageFakeBody);
        }
        if (msgType != -1) {
            builder.setMsgType(msgType);
        }
        // The check runs after msgType was set just above, so file integration info is only
        // attached to messages of type 15.
        if (msgType == 15) {
            if (fileIntegrationInfo != null) {
                builder.setFileIntegration(fileIntegrationInfo);
            }
        }
        builder.setIsMyNote(isMyNote);
        builder.setIsE2EMessage(this.isE2E);
        builder.setIsAtAllGroupMembers(isHasAtAll());
        if (fileShareInfoPart != null) {
            builder.setFileShareInfo(fileShareInfoPart);
        }
        if (fontStyle != null) {
            builder.setFontStyte(fontStyle);
        }
        // This runs after the fontStyle branch, so when both fontStyle and fontStyleItems are set,
        // a style built from the items replaces fontStyle.
        if (fontStyleItems != null) {
            builder.setFontStyte(ZMsgProtos.FontStyle.newBuilder().addAllItem(fontStyleItems).build());
        }
        builder.setIsE2EInvitation(this.isE2EInvitation);
        // A non-empty previewPath always marks the message as playable video, whatever the
        // isPlayableVideo field holds. previewDimension is passed without a null check, so it
        // should be set together with previewPath.
        if (!TextUtils.isEmpty(previewPath)) {
            builder.setPreviewPath(previewPath);
            builder.setIsPlayableVideo(true);
            builder.setPreviewDimension(previewDimension);
        }
        if (atInfoList != null) {
            builder.setAtInfoList(atInfoList);
        }
        if (atList != null) {
            builder.addAllVecMessageAtList(atList);
        }
        if (emojiList != null) {
            builder.setEmojiList(emojiList);
        }
        if (commentInfo != null) {
            builder.setCommentInfo(commentInfo);
        }
        // Always sent, so an unset value goes out as 0.
        builder.setLenInSeconds(lenInSeconds);

        // Null entries are skipped, and each non-null preview adds one preview and one payload, so
        // the two lists stay aligned. For example, [p1, null, p2] yields two previews and two
        // payloads.
        if (chatAppMsgPreviews != null && !chatAppMsgPreviews.isEmpty()) {
            for (ZMsgProtos.ChatAppMessagePreviewV2 v2 : chatAppMsgPreviews) {
                if (v2 != null) {
                    builder.addAppMsgPreviews(v2.getPreviewInCompose());
                    builder.addPayloads(v2.getPayload());
                }
            }
        } else if (payloads != null && !payloads.isEmpty()) {
            // Reached only when chatAppMsgPreviews is null or empty.
            builder.addAllPayloads(payloads);
        }

        if (isUseeMeetChat) {
            ZMsgProtos.MeetChatInputParam.Builder builderMeetChat = ZMsgProtos.MeetChatInputParam.newBuilder();
            builderMeetChat.setIsUseMeetChat(isUseeMeetChat);
            builderMeetChat.setChatMsgType(chatMsgType);
            if (!TextUtils.isEmpty(directMsgRecvJid)) {
                builderMeetChat.setDirectMsgRecvJid(directMsgRecvJid);
            }
            // The cast keeps only the low 32 bits, so a node ID above Integer.MAX_VALUE arrives
            // wrapped.
            builderMeetChat.setDirectMsgRecvNodeId((int) directMsgRecvNodeId);
            // Only null is filtered out here, so an empty string is still sent.
            if (getMeetCompatibleContent() != null) {
                builderMeetChat.setMeetCompatibleContent(getMeetCompatibleContent());
            }
            if (fileItInfo != null) {
                builderMeetChat.setFileItInfo(fileItInfo);
            }
            builder.setMeetChatInputParam(builderMeetChat.build());
        }

        if (declineInfo != null) {
            builder.setDeclineInfo(declineInfo);
        }
        return builder.build();
    }

    public int getLenInSeconds() {
        return lenInSeconds;
    }

    public String getMeetCompatibleContent() {
        return meetCompatibleContent;
    }

    public String[] getMsgId() {
        return msgId;
    }

    public int getMsgSubType() {
        return msgSubType;
    }

    public int getMsgType() {
        return msgType;
    }

    public List<String> getPayloads() {
        return payloads;
    }

    public ZMsgProtos.PreviewDimension getPreviewDimension() {
        return previewDimension;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public String getReceiverJid() {
        return receiverJid;
    }

    /**
     * Fallback order: an explicit sessionID first, then groupId, then receiverJid. For example,
     * with sessionID "" and groupId "g1" the result is "g1". If all three are empty, receiverJid
     * is returned as it is, even when it is null or empty.
     */
    public String getSessionID() {
        if (!TextUtils.isEmpty(sessionID)) {
            return sessionID;
        } else {
            return TextUtils.isEmpty(groupId) ? receiverJid : groupId;
        }
    }

    public boolean isE2E() {
        return isE2E;
    }

    public boolean isE2EInvitation() {
        return isE2EInvitation;
    }

    public boolean isHasAtAll() {
        return hasAtAll;
    }

    public boolean isMyNote() {
        return isMyNote;
    }

    public boolean isPlayableVideo() {
        return isPlayableVideo;
    }

    public boolean isUseeMeetChat() {
        return isUseeMeetChat;
    }

    public void setAtInfoList(ZMsgProtos.AtInfoList atInfoList) {
        this.atInfoList = atInfoList;
    }

    public void setAtList(List<String> atList) {
        this.atList = atList;
    }

    public void setBody(CharSequence body) {
        this.body = body;
    }

    public void setChatAppMsgPreviews(List<ZMsgProtos.ChatAppMessagePreviewV2> chatAppMsgPreviews) {
        this.chatAppMsgPreviews = chatAppMsgPreviews;
    }

    public void setChatMsgType(int chatMsgType) {
        this.chatMsgType = chatMsgType;
    }

    public void setCommentInfo(ZMsgProtos.CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }

    public void setDeclineInfo(ZMsgProtos.DeclineInfo declineInfo) {
        // A null argument is ignored, so once a decline info is set it cannot be cleared through
        // this setter.
        if (declineInfo != null) {
            this.declineInfo = declineInfo;
        }
    }

    public void setDirectMsgRecvJid(String directMsgRecvJid) {
        this.directMsgRecvJid = directMsgRecvJid;
    }

    public void setDirectMsgRecvNodeId(long directMsgRecvNodeId) {
        this.directMsgRecvNodeId = directMsgRecvNodeId;
    }

    public void setE2E(boolean E2E) {
        isE2E = E2E;
    }

    public void setE2EInvitation(boolean e2EInvitation) {
        isE2EInvitation = e2EInvitation;
    }

    public void setE2EMessageFakeBody(String e2EMessageFakeBody) {
        this.e2EMessageFakeBody = e2EMessageFakeBody;
    }

    public void setE2eFakeMsg(String e2eFakeMsg) {
        this.e2eFakeMsg = e2eFakeMsg;
    }

    public void setEmojiList(ZMsgProtos.EmojiList emojiList) {
        this.emojiList = emojiList;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFileIntegrationInfo(ZMsgProtos.FileIntegrationShareInfo info) {
        this.fileIntegrationInfo = info;
    }

    public void setFileItInfo(ZMsgProtos.FileIntegrationShareInfo fileItInfo) {
        this.fileItInfo = fileItInfo;
    }

    public void setFileShareInfoPart(ZMsgProtos.FileShareInfoPart fileShareInfoPart) {
        this.fileShareInfoPart = fileShareInfoPart;
    }

    public void setFontStyle(ZMsgProtos.FontStyle fontStyle) {
        this.fontStyle = fontStyle;
    }

    public void setFontStyleItems(List<ZMsgProtos.FontStyleItem> fontStyleItems) {
        this.fontStyleItems = fontStyleItems;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHasAtAll(boolean hasAtAll) {
        this.hasAtAll = hasAtAll;
    }

    public void setLenInSeconds(int lenInSeconds) {
        this.lenInSeconds = lenInSeconds;
    }

    public void setMeetCompatibleContent(String meetCompatibleContent) {
        this.meetCompatibleContent = meetCompatibleContent;
    }

    public void setMsgId(String[] msgId) {
        this.msgId = msgId;
    }

    public void setMsgSubType(int msgSubType) {
        this.msgSubType = msgSubType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setMyNote(boolean myNote) {
        isMyNote = myNote;
    }

    public void setPayloads(List<String> payloads) {
        this.payloads = payloads;
    }

    public void setPlayableVideo(boolean playableVideo) {
        isPlayableVideo = playableVideo;
    }

    public void setPreviewDimension(ZMsgProtos.PreviewDimension previewDimension) {
        this.previewDimension = previewDimension;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public void setReceiverJid(String receiverJid) {
        this.receiverJid = receiverJid;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setUseeMeetChat(boolean useeMeetChat) {
        isUseeMeetChat = useeMeetChat;
    }
}
