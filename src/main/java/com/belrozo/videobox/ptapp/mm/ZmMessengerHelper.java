/*
 * Answers questions about the messenger state held by a ZoomMessenger: the transfer state of a
 * message file, whether a JID can be chatted with, whether the current user owns or administers a
 * group, and whether a group's admins or owner share an organization with a given JID. Each method
 * looks up a chain of objects from the messenger. It returns 0 or false as soon as an input is
 * empty or a lookup returns null.
 */
package com.belrozo.videobox.ptapp.mm;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;

import java.util.List;

import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ZoomInstance;

public class ZmMessengerHelper {

    /**
     * Walks from session to message to transfer info. A missing link at any step gives 0, so
     * callers cannot tell a missing message from a transfer whose state is 0.
     */
    public static int getFileTransferState(ZoomMessenger zoomMessenger, @Nullable String sessionId, @Nullable String messageId, long fileIndex) {
        if (StringUtil.isEmptyOrNull(sessionId) || StringUtil.isEmptyOrNull(messageId)) {
            return 0;
        }
        ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
        if (session == null) {
            return 0;
        }
        ZoomMessage message = session.getMessageById(messageId);
        if (message == null) {
            return 0;
        }
        ZoomMessage.FileTransferInfo info = message.getFileTransferInfo(fileIndex);
        return info == null ? 0 : info.state;
    }

    public static boolean isBuddyCanChat(@NonNull ZoomMessenger zoomMessenger, String jid, @NonNull ZoomInstance zoomInstance) {
        if (StringUtil.isEmptyOrNull(jid)) {
            return false;
        }
        ZoomBuddy myBuddy = zoomMessenger.getMyself();
        // A chat with one's own JID is refused when My Notes is disabled. When it is enabled, the
        // JID still goes through the checks below.
        if (myBuddy != null && StringUtil.isEqual(myBuddy.getJid(), jid)) {
            if (!zoomInstance.isEnableMyNotes()) {
                return false;
            }
        }

        ZoomBuddy newBuddy = zoomMessenger.getBuddyWithJID(jid);
        // a buddy whose IM is blocked can't chat
        if (newBuddy != null && newBuddy.isIMBlockedByIB()) {
            return false;
        }

        // A missing meta info means the buddy cannot be chatted with.
        ZmBuddyMetaInfo buddy = ZmBuddyMetaInfo.fromZoomBuddy(newBuddy, zoomInstance);
        if (buddy == null) {
            return false;
        }

        if (!buddy.isMyContact()) {
            // don't support for not contact
            return false;
        }

        // check block
        boolean isBlocked = zoomMessenger.blockUserIsBlocked(buddy.getJid());
        // check status
        boolean isNotSupported = zoomMessenger.imChatGetOption() == 2;
        buddy.getAccountStatus();
        boolean isInactiveUser = buddy.getAccountStatus() == 2;
        // Robots only need to pass the block, option and status checks. Other buddies must also be
        // Zoom users and must not be Zoom Room contacts.
        if (buddy.getIsRobot()) {
            return !isBlocked && !isNotSupported && !isInactiveUser;
        }
        buddy.getBuddyExtendInfo();
        if (buddy.getIsZoomUser() && !isBlocked && !isInactiveUser && !isNotSupported) {
            if (!buddy.isZoomRoomContact()) {
                return true;
            }
        }

        return false;
    }

    public static boolean isChannelOwnerOrSubAdmin(@NonNull ZoomMessenger zoomMessenger, @NonNull String sessionId) {
        ZoomGroup zoomGroup = zoomMessenger.getGroupById(sessionId);
        if (zoomGroup == null) {
            return false;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return false;
        }
        String myJid = myself.getJid();
        if (TextUtils.isEmpty(myJid)) {
            return false;
        }

        String owner = zoomGroup.getGroupOwner();
        // Checks run in order: owner, then the admin list, and finally the group's own sub-admin
        // flag. The first one that matches returns true.
        if (owner != null && StringUtil.isSameValue(myJid, owner)) {
            return true;
        }

        List<String> admins = zoomGroup.getGroupAdmins();
        if (!CollectionUtil.isEmpty(admins) && admins.contains(myJid)) {
            return true;
        }

        return zoomGroup.amIGroupSubAdmin();
    }

    /**
     * Returns true at the first admin that isRealNotSameOrg does not separate from myJid. The
     * owner is consulted only after every admin fails. For example, if admins a1 and a2 are both
     * in another organization but the owner is in the same one, the result is true.
     */
    public static boolean isSomeOneSameOrgWithAdmin(ZoomMessenger zoomMessenger, String myJid, String sessionId) {
        if (!StringUtil.isEmptyOrNull(sessionId) && !StringUtil.isEmptyOrNull(myJid)) {
            ZoomGroup group = zoomMessenger.getGroupById(sessionId);
            if (group != null) {
                List<String> admins = group.getGroupAdmins();
                String owner = group.getGroupOwner();
                if (!CollectionUtil.isEmpty(admins)) {
                    for (String adminJid : admins) {
                        if (!zoomMessenger.isRealNotSameOrg(adminJid, myJid)) {
                            return true;
                        }
                    }
                }

                if (!StringUtil.isEmptyOrNull(owner)) {
                    return !zoomMessenger.isRealNotSameOrg(owner, myJid);
                }
            }
        }

        return false;
    }
}
