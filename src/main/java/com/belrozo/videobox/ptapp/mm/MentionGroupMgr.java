/*
 * Thin Java front for a native mention-group manager bound to a handle given at construction. Each
 * public method passes that handle and its own arguments to a matching native method. Some queries
 * get a Java list straight back, while others get protobuf bytes that are parsed into
 * MentionGroupInfo messages. Null native results and parse failures become an empty list or null
 * rather than exceptions. Only registerUICallBack checks the handle for zero; the other methods
 * forward whatever handle was supplied.
 */
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.MentionGroupMgrUI;

import java.util.ArrayList;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

public final class MentionGroupMgr {

    /**
     * Final, so each wrapper stays tied to one native instance for its whole life.
     */
    private final long mNativeHandle;

    public MentionGroupMgr(long nativeHandle) {
        this.mNativeHandle = nativeHandle;
    }

    public boolean deleteMentionGroupMember(String groupId, String memberJid) {
        return deleteMentionGroupMemberImpl(this.mNativeHandle, groupId, memberJid);
    }

    /**
     * The reason string is forwarded unchanged with the group and member ids.
     */
    public boolean addMentionGroupMember(String groupId, String memberJid, String reason) {
        return addMentionGroupMemberImpl(this.mNativeHandle, groupId, memberJid, reason);
    }

    public boolean isMentionGroup(String jid) {
        return isMentionGroupImpl(this.mNativeHandle, jid);
    }

    public List<String> getMentionGroupMembers(String groupId) {
        List<String> _retVector = getMentionGroupMembersImpl(this.mNativeHandle, groupId);
        // A null native result becomes a new empty list, so callers never need a null check; a
        // non-null native list is returned as is.
        if (_retVector == null) {
            return new ArrayList<>();
        }

        return _retVector;
    }

    public List<IMProtos.MentionGroupInfo> getMentionGroupsForChannel(String channelJid) {
        // The bytes are parsed as a MentionGroupInfoList; null bytes or a parse error leave the
        // empty list created below.
        byte[] templist = getMentionGroupsImpl(this.mNativeHandle, channelJid);
        List<IMProtos.MentionGroupInfo> resultMentionGroupsList = new ArrayList<>();
        if (templist != null) {
            IMProtos.MentionGroupInfoList mentionGroupInfoList;
            try {
                mentionGroupInfoList =
                        IMProtos.MentionGroupInfoList.parseFrom(templist);
                if (mentionGroupInfoList != null) {
                    resultMentionGroupsList = mentionGroupInfoList.getGroupsList();
                }
            } catch (InvalidProtocolBufferException e) {
            }
        }
        return resultMentionGroupsList;
    }

    public IMProtos.MentionGroupInfo getMentionGroupInfo(String groupId) {
        byte[] templist = getMentionGroupInfoImpl(this.mNativeHandle, groupId);
        IMProtos.MentionGroupInfo groupInfo = null;
        // Null comes back both when the native side has no data for the id and when its bytes fail
        // to parse.
        if (templist == null) {
            return groupInfo;
        }
        try {
            groupInfo = IMProtos.MentionGroupInfo.parseFrom(templist);
        } catch (InvalidProtocolBufferException e) {
        }

        return groupInfo;
    }

    public List<IMProtos.MentionGroupInfo> getMentionGroupsForUser(String userJid, String channelId) {
        // Same parsing as getMentionGroupsForChannel, but the native query is narrowed to one user
        // in one channel.
        byte[] templist = getMentionGroupsForUserImpl(this.mNativeHandle, userJid, channelId);
        List<IMProtos.MentionGroupInfo> resultMentionGroupsList = new ArrayList<>();
        if (templist != null) {
            IMProtos.MentionGroupInfoList mentionGroupInfoList;
            try {
                mentionGroupInfoList =
                        IMProtos.MentionGroupInfoList.parseFrom(templist);
                if (mentionGroupInfoList != null) {
                    resultMentionGroupsList = mentionGroupInfoList.getGroupsList();
                }
            } catch (InvalidProtocolBufferException e) {
            }
        }
        return resultMentionGroupsList;
    }

    public int getMaxMembersPerGroup() {
        return getMaxMembersPerGroupImpl(this.mNativeHandle);
    }

    public void registerUICallBack(MentionGroupMgrUI mentionGroupMgrUI) {
        // Registers nothing when the handle is zero or the callback is null. Otherwise it links
        // this manager to the callback's own native handle.
        if (this.mNativeHandle != 0 && mentionGroupMgrUI != null) {
            registerUICallbackImpl(this.mNativeHandle, mentionGroupMgrUI.getNativeHandle());
        }
    }

    private native boolean deleteMentionGroupMemberImpl(long nativeHandle, String groupId, String memberJid);
    private native boolean addMentionGroupMemberImpl(long nativeHandle, String groupId, String memberJid, String reason);
    private native boolean isMentionGroupImpl(long nativeHandle, String jid);
    private native List<String> getMentionGroupMembersImpl(long nativeHandle, String groupId);
    private native byte[] getMentionGroupsImpl(long nativeHandle, String channelJid);
    private native byte[] getMentionGroupInfoImpl(long nativeHandle, String groupId);
    private native byte[] getMentionGroupsForUserImpl(long nativeHandle, String userJid, String channelId);
    private native int getMaxMembersPerGroupImpl(long nativeHandle);
    private native void registerUICallbackImpl(long nativeHandle, long mentionGroupMgrUIHandle);
}
