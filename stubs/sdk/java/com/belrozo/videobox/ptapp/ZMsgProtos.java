// Stand-in for the meeting SDK's ZMsgProtos: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp;

import java.util.List;
import us.google.protobuf.GeneratedMessageLite;

public class ZMsgProtos {
    public static class ShortcutParam { public enum ShortcutActionType { ShortcutInMessage, ShortcutInCompose } }

    public static class FontStyleItem {
        public Object getFilePath() { return null; }
        public Object getImageSize() { return null; }
        public long getType() { return 0L; }
    }

    public static class AtInfoList {
    }

    public static class EmojiList {
    }

    public static class CommentInfo {
        /**
         * Returns null in this stub, whereas a protobuf-generated getDefaultInstance always
         * returns a non-null empty message.
         */
        public static ZMsgProtos.CommentInfo getDefaultInstance() { return null; }
    }

    public static class PreviewDimension {
    }

    public static class FileShareInfoPart {
    }

    public static class FontStyle {
        /**
         * Returns null in this stub, unlike protobuf's newBuilder, which always gives a new
         * builder; this Builder's addAllItem and build also return null, where protobuf returns
         * the builder itself and a message.
         */
        public static ZMsgProtos.FontStyle.Builder newBuilder() { return null; }

        public static class Builder {
            public ZMsgProtos.FontStyle.Builder addAllItem(List list) { return null; }
            public ZMsgProtos.FontStyle build() { return null; }
        }
    }

    public static class ChatAppMessagePreviewV2 {
        public static Builder newBuilder() { return new Builder(); }
        public String getPayload() { return null; }
        public ChatAppMessagePreview getPreviewInCompose() { return null; }
        public static class Builder {
            public Builder setPayload(String s) { return this; }
            public Builder setPreviewInCompose(ChatAppMessagePreview p) { return this; }
            /**
             * Gives an empty instance that drops every value set on this builder, while protobuf
             * copies the set fields into the built message.
             */
            public ChatAppMessagePreviewV2 build() { return new ChatAppMessagePreviewV2(); }
        }
    }

    public static class ChatAppMessagePreview {
        public static Builder newBuilder() { return new Builder(); }
        public String getZoomappId() { return null; }
        public String getPreviewId() { return null; }
        public String getTitle() { return null; }
        public String getDescription() { return null; }
        public String getChannelId() { return null; }
        public String getIcon() { return null; }
        /**
         * Null in this stub, while a protobuf getter for a repeated field returns a list, which is
         * empty when nothing was added.
         */
        public List<ChatAppMessagePreviewField> getFieldsList() { return null; }
        public static class Builder {
            public Builder setZoomappId(String s) { return this; }
            public Builder setPreviewId(String s) { return this; }
            public Builder setTitle(String s) { return this; }
            public Builder setDescription(String s) { return this; }
            public Builder setChannelId(String s) { return this; }
            public Builder addAllFields(Iterable<ChatAppMessagePreviewField> fields) { return this; }
            public ChatAppMessagePreview build() { return new ChatAppMessagePreview(); }
        }
    }

    public static class ChatAppMessagePreviewField {
        public static Builder newBuilder() { return new Builder(); }
        public String getFieldName() { return null; }
        public String getValue() { return null; }
        public static class Builder {
            public Builder setFieldName(String s) { return this; }
            public Builder setValue(String s) { return this; }
            public ChatAppMessagePreviewField build() { return new ChatAppMessagePreviewField(); }
        }
    }

    public static class FileIntegrationShareInfo {
    }

    public static class DeclineInfo {
    }

    public static class MessageInput {
        /**
         * Returns null in this stub, where protobuf gives a new builder; the Builder's setters
         * also return null instead of the builder itself, so chained calls throw
         * NullPointerException.
         */
        public static ZMsgProtos.MessageInput.Builder newBuilder() { return null; }
        /**
         * Null in this stub; protobuf's toByteArray returns the serialized message as a non-null
         * byte array.
         */
        public Object toByteArray() { return null; }

        public static class Builder extends GeneratedMessageLite.Builder {
            public ZMsgProtos.MessageInput.Builder addAllPayloads(List list) { return null; }
            public ZMsgProtos.MessageInput.Builder addAllVecMessageAtList(List list) { return null; }
            public ZMsgProtos.MessageInput.Builder addAppMsgPreviews(Object o) { return null; }
            public ZMsgProtos.MessageInput.Builder addPayloads(Object o) { return null; }
            public ZMsgProtos.MessageInput.Builder setAtInfoList(ZMsgProtos.AtInfoList atInfoList) { return null; }
            public ZMsgProtos.MessageInput.Builder setBody(String s) { return null; }
            public ZMsgProtos.MessageInput.Builder setCommentInfo(ZMsgProtos.CommentInfo commentInfo) { return null; }
            public ZMsgProtos.MessageInput.Builder setDeclineInfo(ZMsgProtos.DeclineInfo declineInfo) { return null; }
            public ZMsgProtos.MessageInput.Builder setE2EMessageFakeBody(String s) { return null; }
            public ZMsgProtos.MessageInput.Builder setEmojiList(ZMsgProtos.EmojiList emojiList) { return null; }
            public ZMsgProtos.MessageInput.Builder setFileIntegration(ZMsgProtos.FileIntegrationShareInfo fileIntegrationShareInfo) { return null; }
            public ZMsgProtos.MessageInput.Builder setFileShareInfo(ZMsgProtos.FileShareInfoPart fileShareInfoPart) { return null; }
            public ZMsgProtos.MessageInput.Builder setFontStyte(ZMsgProtos.FontStyle fontStyle) { return null; }
            public ZMsgProtos.MessageInput.Builder setIsAtAllGroupMembers(boolean flag) { return null; }
            public ZMsgProtos.MessageInput.Builder setIsE2EInvitation(boolean flag) { return null; }
            public ZMsgProtos.MessageInput.Builder setIsE2EMessage(boolean flag) { return null; }
            public ZMsgProtos.MessageInput.Builder setIsMyNote(boolean flag) { return null; }
            public ZMsgProtos.MessageInput.Builder setIsPlayableVideo(boolean flag) { return null; }
            public ZMsgProtos.MessageInput.Builder setLenInSeconds(int i) { return null; }
            public ZMsgProtos.MessageInput.Builder setLocalFilePath(String s) { return null; }
            public ZMsgProtos.MessageInput.Builder setMeetChatInputParam(ZMsgProtos.MeetChatInputParam meetChatInputParam) { return null; }
            public ZMsgProtos.MessageInput.Builder setMsgSubType(int i) { return null; }
            public ZMsgProtos.MessageInput.Builder setMsgType(int i) { return null; }
            public ZMsgProtos.MessageInput.Builder setPreviewDimension(ZMsgProtos.PreviewDimension previewDimension) { return null; }
            public ZMsgProtos.MessageInput.Builder setPreviewPath(String s) { return null; }
            public ZMsgProtos.MessageInput.Builder setSessionID(String s) { return null; }
        }
    }

    public static class MeetChatInputParam {
        /**
         * Returns null in this stub, and so do this Builder's build and setters, where protobuf
         * returns a builder, a message and the builder itself.
         */
        public static ZMsgProtos.MeetChatInputParam.Builder newBuilder() { return null; }

        public static class Builder {
            public ZMsgProtos.MeetChatInputParam build() { return null; }
            public ZMsgProtos.MeetChatInputParam.Builder setChatMsgType(int i) { return null; }
            public ZMsgProtos.MeetChatInputParam.Builder setDirectMsgRecvJid(String s) { return null; }
            public ZMsgProtos.MeetChatInputParam.Builder setDirectMsgRecvNodeId(int i) { return null; }
            public ZMsgProtos.MeetChatInputParam.Builder setFileItInfo(ZMsgProtos.FileIntegrationShareInfo fileIntegrationShareInfo) { return null; }
            public ZMsgProtos.MeetChatInputParam.Builder setIsUseMeetChat(boolean flag) { return null; }
            public ZMsgProtos.MeetChatInputParam.Builder setMeetCompatibleContent(String s) { return null; }
        }
    }

    public static class ChatEntityInfo {
    }

    public static class ChatMessageEntityInfo {
    }

    public static class AtInfoItem {
    }
}
