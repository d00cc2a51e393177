// Stand-in for the meeting SDK's IMProtos: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp;

import java.util.List;
import us.google.protobuf.InvalidProtocolBufferException;

public interface IMProtos {
    public static class CrawlLinkResponse {
        public String getSessionId() { return null; }
        public String getMsgGuid() { return null; }
    }
    public static class ReminderInfo {
        public String getSession() { return null; }
        public String getMsgId() { return null; }
        public long getSvrTime() { return 0L; }
        public long getExpiry() { return 0L; }
        public int getTimeout() { return 0; }
        public String getNote() { return null; }
        public int getMessageStatus() { return 0; }
    }
    public static class FileFilterSearchResults {
    }
    public static class FileSearchFilter {
        /**
         * Every setter here drops its value or keeps it only on this builder, and build() always
         * returns an empty message; a protobuf builder carries each set field into the built
         * message.
         */
        public static Builder newBuilder() { return new Builder(); }
        public static class Builder {
            private String sessionId, senderJid, sendbyId, eventId, eventSessionId;
            private boolean starred;
            private int resourceType;
            public Builder setKeyWord(String s) { return this; }
            public Builder setSearchAfter(String s) { return this; }
            public Builder setPageSize(int i) { return this; }
            public Builder setType(int i) { return this; }
            public Builder setSortType(int i) { return this; }
            public Builder setFileType(int i) { return this; }
            public Builder setStartTime(long l) { return this; }
            public Builder setEndTime(long l) { return this; }
            public Builder setParentId(String s) { return this; }
            public Builder setOnlyP2P(boolean b) { return this; }
            public Builder addChannelType(int i) { return this; }
            public Builder addAllChannelType(Iterable<Integer> types) { return this; }
            public int getResourceType() { return resourceType; }
            public Builder setResourceType(int i) { resourceType = i; return this; }
            public String getSessionId() { return sessionId; }
            public Builder setSessionId(String s) { sessionId = s; return this; }
            public String getSenderJid() { return senderJid; }
            public Builder setSenderJid(String s) { senderJid = s; return this; }
            public String getSendbyId() { return sendbyId; }
            public Builder setSendbyId(String s) { sendbyId = s; return this; }
            public boolean isStarred() { return starred; }
            public Builder setStarred(boolean b) { starred = b; return this; }
            public String getEventId() { return eventId; }
            public Builder setEventId(String s) { eventId = s; return this; }
            public String getEventSessionId() { return eventSessionId; }
            public Builder setEventSessionId(String s) { eventSessionId = s; return this; }
            public FileSearchFilter build() { return new FileSearchFilter(); }
        }
    }
    public static class GroupProperty {
        public boolean getIsMuc() { return false; }
        /**
         * toBuilder gives an empty builder here, while protobuf starts the builder from this
         * message's own fields.
         */
        public Builder toBuilder() { return new Builder(); }
        public static class Builder {
            public Builder setName(String s) { return this; }
            public Builder setDesc(String s) { return this; }
            public Builder setClassificationID(String s) { return this; }
            public Builder setIsMuc(boolean b) { return this; }
            public GroupProperty build() { return new GroupProperty(); }
        }
    }
    public static class BuddyUserInfo {
        public static Builder newBuilder() { return new Builder(); }
        public String getJid() { return null; }
        public String getDisplayName() { return null; }
        public static class Builder {
            public Builder setJid(String s) { return this; }
            public Builder setDisplayName(String s) { return this; }
            public BuddyUserInfo build() { return new BuddyUserInfo(); }
        }
    }

    public static class AddMemberToPersonalFolderParam {
        /**
         * newBuilder, the Builder setters, build and parseFrom all give null in this stub.
         * Protobuf returns a builder, the same builder for chaining, and a parsed message or an
         * InvalidProtocolBufferException. Chained calls here therefore fail with a
         * NullPointerException.
         */
        public static IMProtos.AddMemberToPersonalFolderParam.Builder newBuilder() { return null; }
        public static IMProtos.AddMemberToPersonalFolderParam parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
        public byte[] toByteArray() { return null; }

        public static class Builder {
            public IMProtos.AddMemberToPersonalFolderParam.Builder addAllMembersAdded(List list) { return null; }
            public IMProtos.AddMemberToPersonalFolderParam.Builder addAllMembersRemoved(List list) { return null; }
            public IMProtos.AddMemberToPersonalFolderParam.Builder addAllMembersUpdated(List list) { return null; }
            public IMProtos.AddMemberToPersonalFolderParam build() { return null; }
            public IMProtos.AddMemberToPersonalFolderParam.Builder setFolderId(String s) { return null; }
        }
    }

    public static class CreatePersonalFolderParam {
        public static IMProtos.CreatePersonalFolderParam.Builder newBuilder() { return null; }
        public static IMProtos.CreatePersonalFolderParam parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
        public byte[] toByteArray() { return null; }

        public static class Builder {
            public IMProtos.CreatePersonalFolderParam.Builder addAllMembersAdded(List list) { return null; }
            public IMProtos.CreatePersonalFolderParam.Builder addAllMembersRemoved(List list) { return null; }
            public IMProtos.CreatePersonalFolderParam build() { return null; }
            public IMProtos.CreatePersonalFolderParam.Builder setInfo(IMProtos.PersonalFolderInfo personalFolderInfo) { return null; }
        }
    }

    public static class PersonalFolderInfo {
    }

    public static class PersonalFolderInfoList {
        /**
         * This repeated-field getter gives null here; protobuf returns an empty list when the
         * field is unset.
         */
        public List<IMProtos.PersonalFolderInfo> getFolderInfosList() { return null; }
        public static IMProtos.PersonalFolderInfoList.Builder newBuilder() { return null; }
        public static IMProtos.PersonalFolderInfoList parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
        public byte[] toByteArray() { return null; }

        public static class Builder {
            public IMProtos.PersonalFolderInfoList.Builder addAllFolderInfos(List list) { return null; }
            public IMProtos.PersonalFolderInfoList build() { return null; }
        }
    }

    public static class UpdatePersonalFolderMemberParam {
        public static IMProtos.UpdatePersonalFolderMemberParam.Builder newBuilder() { return null; }
        public static IMProtos.UpdatePersonalFolderMemberParam parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
        public byte[] toByteArray() { return null; }

        public static class Builder {
            public IMProtos.UpdatePersonalFolderMemberParam.Builder addAllMembersList(List list) { return null; }
            public IMProtos.UpdatePersonalFolderMemberParam build() { return null; }
            public IMProtos.UpdatePersonalFolderMemberParam.Builder setFolderId(String s) { return null; }
            public IMProtos.UpdatePersonalFolderMemberParam.Builder setIsReplaced(boolean flag) { return null; }
        }
    }

    public static class TranslationInfo {
        public static IMProtos.TranslationInfo parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class LocalStorageTimeInterval {
        public int getDay() { return 0; }
        public int getMonth() { return 0; }
        public int getYear() { return 0; }
    }

    public static class MentionGroupInfo {
        public static IMProtos.MentionGroupInfo parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class MentionGroupInfoList {
        public List<IMProtos.MentionGroupInfo> getGroupsList() { return null; }
        public static IMProtos.MentionGroupInfoList parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class PersonalFolderItemList {
        public static IMProtos.PersonalFolderItemList parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class PersonalFolderItem {
    }

    public static class PersonalFolderRemoveItem {
    }

    public static class GroupCallBackInfo {
        public static IMProtos.GroupCallBackInfo.Builder newBuilder() { return new Builder(); }
        public List<IMProtos.BuddyUserInfo> getBuddiesList() { return null; }
        public IMProtos.BuddyUserInfo getActionOwner() { return null; }
        public String getGroupID() { return null; }
        public String getMsgID() { return null; }
        public long getTm() { return 0L; }
        public long getTmServerside() { return 0L; }
        public long getPrevMsgtime() { return 0L; }
        public static class Builder {
            public Builder setGroupID(String s) { return this; }
            public Builder setMsgID(String s) { return this; }
            public Builder setActionOwner(IMProtos.BuddyUserInfo b) { return this; }
            public Builder setTm(long l) { return this; }
            public Builder setTmServerside(long l) { return this; }
            public Builder setPrevMsgtime(long l) { return this; }
            public IMProtos.GroupCallBackInfo build() { return new GroupCallBackInfo(); }
        }
        public static IMProtos.GroupCallBackInfo parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class ChatAppsGetBotsRsp {
        public List<IMProtos.ChatAppsBotsInfo> getChatAppsBotsList() { return null; }
        public Object getReqId() { return null; }
        public int getReturnCode() { return 0; }
    }

    public static class ChatAppsBotsInfo {
        public Object getBotJid() { return null; }
        public Object getDescription() { return null; }
        public boolean getIsSupportedInChannel() { return false; }
    }

    public static class LocalSearchContactFilter {
        public static IMProtos.LocalSearchContactFilter.Builder newBuilder() { return null; }

        public static class Builder {
            public IMProtos.LocalSearchContactFilter build() { return null; }
            public IMProtos.LocalSearchContactFilter.Builder setKeyWord(String s) { return null; }
            public IMProtos.LocalSearchContactFilter.Builder setMaxCount(long l) { return null; }
            public IMProtos.LocalSearchContactFilter.Builder setNeedSearchBuddy(boolean flag) { return null; }
        }
    }

    public static class ChannelMemberSearchFilter {
        public static IMProtos.ChannelMemberSearchFilter.Builder newBuilder() { return null; }

        public static class Builder {
            public IMProtos.ChannelMemberSearchFilter build() { return null; }
            public IMProtos.ChannelMemberSearchFilter.Builder setChannelId(String s) { return null; }
            public IMProtos.ChannelMemberSearchFilter.Builder setKeyWord(String s) { return null; }
            public IMProtos.ChannelMemberSearchFilter.Builder setPageNum(int i) { return null; }
            public IMProtos.ChannelMemberSearchFilter.Builder setPageSize(int i) { return null; }
        }
    }

    public static class ChannelMemberSearchResponse {
        public List<IMProtos.ChannelMemberSearchResult> getMembersList() { return null; }
    }

    public static class ChannelMemberSearchResult {
        public String getJid() { return null; }
    }

    public static class SignatureData {
        public long getBegin() { return 0L; }
        public CharSequence getContent() { return null; }
        public long getEnd() { return 0L; }
    }

    public static class ChatClassificationInfo {
        public Object getColor() { return null; }
        public CharSequence getDescription() { return null; }
        public Object getId() { return null; }
        public CharSequence getName() { return null; }
    }

    public static class MucNameList {
        public int getMembersCount() { return 0; }
        public List<String> getMembersList() { return null; }
    }

    public static class ScheduleMeetingInfo {
        public long getEndTime() { return 0L; }
        public long getStartTime() { return 0L; }
        public String getTopic() { return null; }
    }

    public static class ThreadDataResult {
        public Object getXmsReqId() { return null; }
    }

    public static class GiphyMsgInfo {
        public String getBigPicPath() { return null; }
        public String getLocalPath() { return null; }
    }
}
