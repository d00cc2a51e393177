// Stand-in for the meeting SDK's ConfAppProtos: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp;

import java.util.HashMap;
import java.util.List;
import us.google.protobuf.InvalidProtocolBufferException;

public class ConfAppProtos {

    public static class Custom3DAvatarComponents {
        /**
         * In this stub newBuilder gives null, so any chained setter or build call throws
         * NullPointerException, unlike protobuf-generated messages, whose newBuilder returns a new
         * builder each time.
         */
        public static ConfAppProtos.Custom3DAvatarComponents.Builder newBuilder() { return null; }
        /**
         * This stub's toByteArray gives null, unlike protobuf messages, which return the encoded
         * bytes (an empty array for a message with no fields set).
         */
        public byte[] toByteArray() { return null; }

        public static class Builder {
            public ConfAppProtos.Custom3DAvatarComponents build() { return null; }
            /**
             * This stub's mergeFrom ignores the bytes, never throws InvalidProtocolBufferException
             * and gives null, unlike protobuf builders, which parse the data into the builder,
             * return that same builder and throw on malformed input.
             */
            public ConfAppProtos.Custom3DAvatarComponents.Builder mergeFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
            public ConfAppProtos.Custom3DAvatarComponents.Builder putAllElementMap(HashMap hashMap) { return null; }
        }
    }

    public static class Custom3DAvatarElement {
        public static ConfAppProtos.Custom3DAvatarElement.Builder newBuilder() { return null; }

        public static class Builder {
            public ConfAppProtos.Custom3DAvatarElement build() { return null; }
            public ConfAppProtos.Custom3DAvatarElement.Builder mergeFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
            public ConfAppProtos.Custom3DAvatarElement.Builder setId(ConfAppProtos.Custom3DAvatarID custom3DAvatarID) { return null; }
        }
    }

    public static class Custom3DAvatarElementColor {
        public static ConfAppProtos.Custom3DAvatarElementColor.Builder newBuilder() { return null; }

        public static class Builder {
            public ConfAppProtos.Custom3DAvatarElementColor build() { return null; }
            public ConfAppProtos.Custom3DAvatarElementColor.Builder mergeFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
        }
    }

    public static class Custom3DAvatarID {
        public static ConfAppProtos.Custom3DAvatarID.Builder newBuilder() { return null; }
        public byte[] toByteArray() { return null; }

        public static class Builder {
            public ConfAppProtos.Custom3DAvatarID build() { return null; }
            public ConfAppProtos.Custom3DAvatarID.Builder mergeFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
            public ConfAppProtos.Custom3DAvatarID.Builder setIndex(int i) { return null; }
            public ConfAppProtos.Custom3DAvatarID.Builder setType(int i) { return null; }
        }
    }

    public static class Custom3DAvatarItem {
        public static ConfAppProtos.Custom3DAvatarItem.Builder newBuilder() { return null; }

        public static class Builder {
            public ConfAppProtos.Custom3DAvatarItem build() { return null; }
            public ConfAppProtos.Custom3DAvatarItem.Builder mergeFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
            public ConfAppProtos.Custom3DAvatarItem.Builder setId(ConfAppProtos.Custom3DAvatarID custom3DAvatarID) { return null; }
        }
    }

    public static class CmmWaitingRoomSplashData {
        public String getDefaultImagePath() { return null; }
        public String getDescription() { return null; }
        public int getLayout() { return 0; }
        public String getLogoPath() { return null; }
        public String getTitle() { return null; }
        public int getVideoDownloadStatus() { return 0; }
        public String getVideoPath() { return null; }
    }

    public static class CmmAudioStatus {
        public long getAudiotype() { return 0L; }
    }

    public static class ActiveShareUserInfo {
        public Object getActiveUserID() { return null; }
        public Object getConfInstType() { return null; }
    }

    public static class CreateWhiteboardViewParams {
        public static ConfAppProtos.CreateWhiteboardViewParams.Builder newBuilder() { return null; }
        public byte[] toByteArray() { return null; }

        public static class Builder {
            public ConfAppProtos.CreateWhiteboardViewParams build() { return null; }
            public ConfAppProtos.CreateWhiteboardViewParams.Builder setGroupIndex(int i) { return null; }
            public ConfAppProtos.CreateWhiteboardViewParams.Builder setIsKeyRenderer(boolean flag) { return null; }
            public ConfAppProtos.CreateWhiteboardViewParams.Builder setUnitHeight(int i) { return null; }
            public ConfAppProtos.CreateWhiteboardViewParams.Builder setUnitIndex(int i) { return null; }
            public ConfAppProtos.CreateWhiteboardViewParams.Builder setUnitLeft(int i) { return null; }
            public ConfAppProtos.CreateWhiteboardViewParams.Builder setUnitTop(int i) { return null; }
            public ConfAppProtos.CreateWhiteboardViewParams.Builder setUnitWidth(int i) { return null; }
            public ConfAppProtos.CreateWhiteboardViewParams.Builder setViewHeight(int i) { return null; }
            public ConfAppProtos.CreateWhiteboardViewParams.Builder setViewWidth(int i) { return null; }
        }
    }

    public static class CloudDocumentItem {
        /**
         * This stub's parseFrom gives null and never throws, unlike protobuf, which returns a
         * parsed message or throws InvalidProtocolBufferException on malformed bytes.
         */
        public static ConfAppProtos.CloudDocumentItem parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class CloudWhiteboardTemplateItem {
        public static ConfAppProtos.CloudWhiteboardTemplateItem parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class CloudDocumentSource {
        public static ConfAppProtos.CloudDocumentSource parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class CloudDocViewPortInfo {
        public static ConfAppProtos.CloudDocViewPortInfo parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
        public byte[] toByteArray() { return null; }
    }

    public static class CloudDocShareOption {
        public static ConfAppProtos.CloudDocShareOption.Builder newBuilder() { return null; }
        public byte[] toByteArray() { return null; }

        public static class Builder {
            public ConfAppProtos.CloudDocShareOption build() { return null; }
            public ConfAppProtos.CloudDocShareOption.Builder setBMakePermanent(boolean flag) { return null; }
            public ConfAppProtos.CloudDocShareOption.Builder setRole(int i) { return null; }
            public ConfAppProtos.CloudDocShareOption.Builder setTemplateId(String s) { return null; }
        }
    }

    public static class AnnoJniParams {
        public static ConfAppProtos.AnnoJniParams.Builder newBuilder() { return null; }
        public byte[] toByteArray() { return null; }

        public static class Builder {
            public ConfAppProtos.AnnoJniParams build() { return null; }
            public ConfAppProtos.AnnoJniParams.Builder setBHDpi(boolean flag) { return null; }
            public ConfAppProtos.AnnoJniParams.Builder setBShareScreen(boolean flag) { return null; }
            public ConfAppProtos.AnnoJniParams.Builder setContentRender(long l) { return null; }
            public ConfAppProtos.AnnoJniParams.Builder setFeedbackRender(long l) { return null; }
            public ConfAppProtos.AnnoJniParams.Builder setStartbarHeight(long l) { return null; }
            public ConfAppProtos.AnnoJniParams.Builder setUiSink(long l) { return null; }
            public ConfAppProtos.AnnoJniParams.Builder setViewHandle(long l) { return null; }
            public ConfAppProtos.AnnoJniParams.Builder setWindowJni(long l) { return null; }
        }
    }

    public static class DisplayWndParams {
        public static ConfAppProtos.DisplayWndParams.Builder newBuilder() { return null; }
        public byte[] toByteArray() { return null; }

        public static class Builder {
            public ConfAppProtos.DisplayWndParams build() { return null; }
            public ConfAppProtos.DisplayWndParams.Builder setBottom(int i) { return null; }
            public ConfAppProtos.DisplayWndParams.Builder setHDisplayWnd(long l) { return null; }
            public ConfAppProtos.DisplayWndParams.Builder setHWnd(long l) { return null; }
            public ConfAppProtos.DisplayWndParams.Builder setLeft(int i) { return null; }
            public ConfAppProtos.DisplayWndParams.Builder setRight(int i) { return null; }
            public ConfAppProtos.DisplayWndParams.Builder setTop(int i) { return null; }
        }
    }

    public static class SearchCloudWhiteboardParams {
        public static ConfAppProtos.SearchCloudWhiteboardParams.Builder newBuilder() { return null; }
        public byte[] toByteArray() { return null; }

        public static class Builder {
            public ConfAppProtos.SearchCloudWhiteboardParams build() { return null; }
            public ConfAppProtos.SearchCloudWhiteboardParams.Builder setPageNumber(int i) { return null; }
            public ConfAppProtos.SearchCloudWhiteboardParams.Builder setPageSize(int i) { return null; }
            public ConfAppProtos.SearchCloudWhiteboardParams.Builder setSearchKey(String s) { return null; }
            public ConfAppProtos.SearchCloudWhiteboardParams.Builder setSortAsc(boolean flag) { return null; }
            public ConfAppProtos.SearchCloudWhiteboardParams.Builder setSortBy(int i) { return null; }
        }
    }

    public static class CloudWhiteboardTemplateStatus {
        public Object getDestPath() { return null; }
        public String getSuccess() { return null; }
        public Object getTemplateID() { return null; }
        public static ConfAppProtos.CloudWhiteboardTemplateStatus parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class CloudDocumentSearchResultItem {
        /**
         * This stub gives null, unlike a protobuf getter for a repeated field, which returns an
         * empty list when nothing was set.
         */
        public List<String> getDocListList() { return null; }
        public String getPageNumber() { return null; }
        public String getPageSize() { return null; }
        public String getTotalRecords() { return null; }
        public static ConfAppProtos.CloudDocumentSearchResultItem parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }
}
