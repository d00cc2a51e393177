/*
 * Forwards personal chat-folder operations to a native object identified by a long handle. Each
 * public method except the constructor first checks that the handle is nonzero and otherwise
 * returns null, false or nothing. List arguments are packed into a protobuf request message and
 * passed to native code as serialized bytes. Byte results are parsed back into protobuf lists, and
 * a parse failure becomes null. String results from the native side are returned unchanged.
 */
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.ZoomPersonalFolderUI;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

public class ZoomPersonalFolderMgr {
    /**
     * Zero means there is no native object; it is set only in the constructor, and every other
     * public method returns early when it is zero.
     */
    private long mNativeHandle = 0;

    public ZoomPersonalFolderMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /**
     * When the handle is nonzero, ui must be non-null, because its own native handle is read and
     * passed on instead of the Java object.
     */
    public void setUICallback(ZoomPersonalFolderUI ui) {
        if (mNativeHandle == 0) {
            return;
        }
        setUICallbackImpl(mNativeHandle, ui.getNativeHandle());
    }

    public boolean isChatPersonalFolderEnabled() {
        if (mNativeHandle == 0) return false;

        return isChatPersonalFolderEnabledImpl(mNativeHandle);
    }

    public boolean isBotFolderActionEnabled() {
        if (mNativeHandle == 0) return false;

        return isBotFolderActionEnabledImpl(mNativeHandle);
    }

    /**
     * Returns null both for a zero handle and for a null sessionID; otherwise it returns the
     * native string as is.
     */
    public String isGroupedSession(String sessionID) {
        if (mNativeHandle == 0) return null;
        if (sessionID == null) return null;
        return isGroupedSessionImpl(mNativeHandle, sessionID);
    }

    /**
     * The native side returns a serialized PersonalFolderItemList; a null byte array and an
     * invalid protobuf both give null, so callers cannot tell them apart.
     */
    public IMProtos.PersonalFolderItemList getFolderMembers(String folderID) {
        if (mNativeHandle == 0) return null;
        byte[] data = getFolderMembersImpl(mNativeHandle, folderID);
        if (data == null) return null;
        try {
            return IMProtos.PersonalFolderItemList.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * update folder info.
     *
     * @param folderLits folder list
     */
    public String updateFolder(List<IMProtos.PersonalFolderInfo> folderLits) {
        if (mNativeHandle == 0) {
            return null;
        }

        // The native call takes bytes, so the list is wrapped in a PersonalFolderInfoList message
        // and serialized.
        IMProtos.PersonalFolderInfoList.Builder builder = IMProtos.PersonalFolderInfoList.newBuilder();
        builder.addAllFolderInfos(folderLits);
        return updateFolderImpl(mNativeHandle, builder.build().toByteArray());
    }

    /**
     * Same pattern as getFolderMembers: null bytes or a parse failure both yield null.
     */
    public IMProtos.PersonalFolderInfoList getFolderList() {
        if (mNativeHandle == 0) return null;
        byte[] data = getFolderListImpl(mNativeHandle);
        if (data == null) return null;
        try {
            return IMProtos.PersonalFolderInfoList.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public String deleteFolder(String folderID) {
        if (mNativeHandle == 0) return null;
        return deleteFolderImpl(mNativeHandle, folderID);
    }

    public String updateFolderMembers(String folderId, boolean isReplaced, List<IMProtos.PersonalFolderItem> membersList) {
        if (mNativeHandle == 0) {
            return null;
        }
        
        // Folder id, the isReplaced flag and the members are sent together as one serialized
        // UpdatePersonalFolderMemberParam.
        IMProtos.UpdatePersonalFolderMemberParam.Builder builder = IMProtos.UpdatePersonalFolderMemberParam.newBuilder();
        builder.setFolderId(folderId);
        builder.setIsReplaced(isReplaced);
        builder.addAllMembersList(membersList);
        return updateFolderMembersImpl(mNativeHandle, builder.build().toByteArray());
    }

    /**
     * Unlike the other list-taking methods, this passes the Java List of session ids straight to
     * native code without protobuf serialization.
     */
    public String deleteMemberFromFolder(String folderID, List<String> sessionIdList) {
        if (mNativeHandle == 0) return null;
        return deleteMemberFromFolderImpl(mNativeHandle, folderID, sessionIdList);
    }

    public String createFolder(IMProtos.PersonalFolderInfo folder, List<IMProtos.PersonalFolderItem> membersAdded, List<IMProtos.PersonalFolderRemoveItem> membersRemoved) {
        if (mNativeHandle == 0) return null;
        // Folder info plus added and removed members go into a single CreatePersonalFolderParam,
        // so creation and membership changes reach native code in one call.
        IMProtos.CreatePersonalFolderParam.Builder paramBuilder = IMProtos.CreatePersonalFolderParam.newBuilder();
        paramBuilder.setInfo(folder);
        paramBuilder.addAllMembersAdded(membersAdded);
        paramBuilder.addAllMembersRemoved(membersRemoved);
        return createFolderImpl(mNativeHandle, paramBuilder.build().toByteArray());
    }

    public String addMemberToFolder(String folderID, List<IMProtos.PersonalFolderItem> membersAdded, List<IMProtos.PersonalFolderItem> membersUpdated, List<IMProtos.PersonalFolderRemoveItem> membersRemoved) {
        if (mNativeHandle == 0) return null;
        // Three separate lists are carried in one AddMemberToPersonalFolderParam: added, updated
        // and removed members.
        IMProtos.AddMemberToPersonalFolderParam.Builder paramBuilder = IMProtos.AddMemberToPersonalFolderParam.newBuilder();
        paramBuilder.setFolderId(folderID);
        paramBuilder.addAllMembersAdded(membersAdded);
        paramBuilder.addAllMembersUpdated(membersUpdated);
        paramBuilder.addAllMembersRemoved(membersRemoved);
        return addMemberToFolderImpl(mNativeHandle, paramBuilder.build().toByteArray());
    }

    /**
     * Every native method takes the manager's handle as its first argument; the public wrappers
     * never pass a zero handle.
     */
    private native void setUICallbackImpl(long nativeHandle, long nativeUIHandle);

    private native String updateFolderImpl(long nativeHandle, byte[] updateRequest);

    private native byte[] getFolderListImpl(long nativeHandle);

    private native String deleteFolderImpl(long nativeHandle, String folderId);

    private native String updateFolderMembersImpl(long nativeHandle, byte[] updateRequest);

    private native String deleteMemberFromFolderImpl(long nativeHandle, String folderId, List<String> sessionIdList);

    private native String addMemberToFolderImpl(long nativeHandle, byte[] addRequest);

    private native byte[] getFolderMembersImpl(long nativeHandle, String folderId);

    private native String createFolderImpl(long nativeHandle, byte[] createRequest);

    private native boolean isChatPersonalFolderEnabledImpl(long nativeHandle);

    private native boolean isBotFolderActionEnabledImpl(long nativeHandle);

    private native String isGroupedSessionImpl(long nativeHandle, String sessionID);
}
