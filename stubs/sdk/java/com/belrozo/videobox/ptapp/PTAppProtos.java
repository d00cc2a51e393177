// Stand-in for the meeting SDK's PTAppProtos: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp;

import java.util.List;
import us.google.protobuf.InvalidProtocolBufferException;

public class PTAppProtos {
    public static class FileStorageBaseResult {
        public String getReqId() { return null; }
        public long getRetCode() { return 0L; }
        public String getErrorMessage() { return null; }
        public String getOauthLink() { return null; }
    }
    public static class FileStorageRootNodeInfo {
        /**
         * Returns null here, while a protobuf parseFrom returns a message or throws
         * InvalidProtocolBufferException and never gives null.
         */
        public static FileStorageRootNodeInfo parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
        public String getRootNodeId() { return null; }
    }
    public static class FileStorageData {
    }
    public static class FileStorageSupportedTypeFromCacheResult {
        public static FileStorageSupportedTypeFromCacheResult parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
        public List<FileStorageData> getSupportedTypesList() { return null; }
    }
    public static class FileStorageSupportedTypeResult {
        public FileStorageBaseResult getBaseResult() { return null; }
    }
    public static class FileStorageGetRootNodeInfoResult {
        public FileStorageBaseResult getBaseResult() { return null; }
        public FileStorageRootNodeInfo getRootNodeInfo() { return null; }
    }
    public static class FileStorageGetShareInfoResult {
        public FileStorageBaseResult getBaseResult() { return null; }
    }
    public static class FileStorageAuthResult {
        public boolean getResult() { return false; }
    }
    public static class FileStorageGetShareInfoParam {
        public static Builder newBuilder() { return new Builder(); }
        public byte[] toByteArray() { return new byte[0]; }
        public static class Builder {
            public Builder setSourceImChannelId(String s) { return this; }
            public Builder setNodeId(String s) { return this; }
            public Builder setTargetImChannelId(String s) { return this; }
            public FileStorageGetShareInfoParam build() { return new FileStorageGetShareInfoParam(); }
        }
    }
    public static class FileStorageDeleteFileParam {
        public static Builder newBuilder() { return new Builder(); }
        public byte[] toByteArray() { return new byte[0]; }
        public static class Builder {
            public Builder setImChannelId(String s) { return this; }
            public Builder setNodeId(String s) { return this; }
            public FileStorageDeleteFileParam build() { return new FileStorageDeleteFileParam(); }
        }
    }

    public static class InAppBilling {
        public List<PTAppProtos.InAppSubscription> getAvailableSubscriptionList() { return null; }
        public String getObfuscatedAccountId() { return null; }
    }

    public static class InAppBillingPush {
    }

    public static class InAppSubscription {
        public int getBillingCycle() { return 0; }
        public String getSubscriptionId() { return null; }
    }

    public static class MeetCardPostRequestInfo {
        /**
         * Returns null here, so chained builder calls throw NullPointerException; a protobuf
         * newBuilder always returns a builder.
         */
        public static PTAppProtos.MeetCardPostRequestInfo.Builder newBuilder() { return null; }

        public static class Builder {
            public PTAppProtos.MeetCardPostRequestInfo build() { return null; }
            public PTAppProtos.MeetCardPostRequestInfo.Builder setMeetCardMsgId(String s) { return null; }
            public PTAppProtos.MeetCardPostRequestInfo.Builder setPostType(int i) { return null; }
        }
    }
}
