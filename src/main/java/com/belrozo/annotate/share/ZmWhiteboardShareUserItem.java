/*
 * Turns annotation user records into serializable list items for the whiteboard share screens, one
 * item per record, through the constructor or convertList. updateInfo refreshes an existing item
 * in place from a newer one and keeps its userId. Two items are equal when userIndex, userName and
 * userId match, and hashCode uses the same three fields. getShowAvatarPath reads the avatar path
 * cached on the global annotation instance and, when none is cached yet, asks the UI controller to
 * fetch one in the background.
 */
package com.belrozo.annotate.share;

import androidx.annotation.NonNull;

import com.belrozo.annotate.ZmAnnotateGlobalInst;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.protos.AnnotationProtos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.StringUtils;

public class ZmWhiteboardShareUserItem implements Serializable {
    private static final String TAG = "ZmWhiteboardShareUserItem";
    private static final long serialVersionUID = -5999351344149179272L;
    private String userName;
    private int type;
    /**
     * userId is final and is the only field updateInfo does not copy, so an item keeps its
     * identity when its other details are refreshed.
     */
    private final String userId;
    private int role;
    private String url;
    private String email;
    private int capablity;

    /**
     * ZmWhiteboardShareDCSView passes this index, not userId, to followUser and summonUser.
     */
    private long userIndex;

    public ZmWhiteboardShareUserItem(@NonNull AnnotationProtos.AnnoUserInfo annoUserInfo) {
        this.userName = annoUserInfo.getName();
        this.userId = annoUserInfo.getId();
        this.url = annoUserInfo.getAvatar();
        this.role = annoUserInfo.getRole();
        this.userIndex = annoUserInfo.getIndex();
        this.email = annoUserInfo.getEmail();
        this.type = annoUserInfo.getUserType();
        this.capablity = annoUserInfo.getCapability();
    }

    /**
     * A null input gives an empty mutable list, never null. Otherwise each record becomes one item
     * in the same order, and duplicates are kept.
     */
    public static List<ZmWhiteboardShareUserItem> convertList(List<AnnotationProtos.AnnoUserInfo> annoUserArrayList) {
        List<ZmWhiteboardShareUserItem> list = new ArrayList<>();
        if (null == annoUserArrayList) {
            return list;
        }

        for (AnnotationProtos.AnnoUserInfo item : annoUserArrayList) {
            ZmWhiteboardShareUserItem zmWhiteboardShareUserItem = new ZmWhiteboardShareUserItem(item);
            list.add(zmWhiteboardShareUserItem);
        }

        return list;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ZmWhiteboardShareUserItem that = (ZmWhiteboardShareUserItem) obj;
        // role, url, email, type and capability are left out, so two items that differ only in
        // role compare equal.
        return userIndex == that.userIndex && Objects.equals(userName, that.userName) && Objects.equals(userId, that.userId);
    }

    public int getCapablity() {
        return capablity;
    }

    public String getEmail() {
        return email;
    }

    public int getRole() {
        return role;
    }

    /**
     * Returns "" when userId or url is empty, when there is no annotation instance, or when
     * profile avatars are hidden. Otherwise it returns the cached path. With no cached path it
     * logs, and it dispatches asyncRequestUserAvatar only when startRequestAvatar returns true.
     * For now the caller gets "", and the view rebinds its rows when an avatar-changed event
     * arrives.
     */
    public String getShowAvatarPath() {
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(url)) {
            return "";
        }

        String showAvatarPath = "";
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if (annotationInstance == null) {
            return showAvatarPath;
        }
        if(!annotationInstance.getAnnoUIControllerMgr().isProfileAvatarVisible()) {
            return "";
        }

        ZmAnnotateGlobalInst annoDocInst = ZmAnnotateGlobalInst.getInstance();
        String avatarPath = annoDocInst.getAvatarPath(userId);
        if (avatarPath == null) {
            ZMLog.d(TAG, "getShowAvatarPath asyncRequestUserAvatar =" + this);
            if (annoDocInst.startRequestAvatar(userId)) {
                annotationInstance.getAnnoUIControllerMgr().asyncRequestUserAvatar(this.userId, this.url);
            }
        }

        // A missing cache entry becomes "", so this method never returns null.
        if (avatarPath == null) {
            avatarPath = showAvatarPath;
        }
        return avatarPath;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public long getUserIndex() {
        return userIndex;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal items hash equally.
        return Objects.hash(userName, userId, userIndex);
    }

    public void setRole(int role) {
        this.role = role;
    }

    @NonNull
    @Override
    public String toString() {
        // email, type and capability are left out; the debug log in getShowAvatarPath prints this
        // string.
        return "ZmWhiteboardShareUserItem{userName='" + userName + '\''
                + ", userId='" + userId + '\''
                + ", role=" + role
                + ", url=" + url
                + ", userIndex=" + userIndex
                + '}';
    }

    /**
     * The url field receives the other item's raw avatar url, so a later getShowAvatarPath on this
     * item uses that value as its url.
     */
    public void updateInfo(ZmWhiteboardShareUserItem zmWhiteboardShareUserItem) {
        // userId is not copied. Every other field, including url, takes the other item's value.
        this.userName = zmWhiteboardShareUserItem.getUserName();
        this.url = zmWhiteboardShareUserItem.getUrl();
        this.role = zmWhiteboardShareUserItem.getRole();
        this.userIndex = zmWhiteboardShareUserItem.getUserIndex();
        this.email = zmWhiteboardShareUserItem.getEmail();
        this.type = zmWhiteboardShareUserItem.getType();
        this.capablity = zmWhiteboardShareUserItem.getCapablity();
    }
}
