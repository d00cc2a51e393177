/*
 * Keeps the list of users on a shared cloud document and derives from it the smaller lists the UI
 * shows: a visible list capped by a global maximum, two avatar lists of at most four, and a
 * temporary list of users who pass an owner and role check. Full refreshes go through
 * setAnnoUserInfoList, while onUserJoined and onUserLeft patch the lists one user at a time and
 * then recompute two flags that tell the UI to show a plus icon for users beyond the shown ones.
 * Every derived list is filled from mData with the same item objects, so an in-place update made
 * through mData shows up in all of them. The getters return the live lists, not copies.
 */
package com.belrozo.annotate.data;

import android.content.Context;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZDCUtil;
import com.belrozo.annotate.ZmAnnotateGlobalInst;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.share.ZmWhiteboardShareUserItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.StringUtils;

public class CloudDocUserData {

    /**
     * Cap for the ZR avatar list; it has the same value as TAG_AVATAR_NUMBERS but is kept
     * separately.
     */
    public static final int TAG_ZR_AVATAR_NUMBERS = 4;

    /**
     * On phones the top bar shows one avatar, so a second user already triggers the plus icon;
     * tablets use TAG_AVATAR_NUMBERS instead.
     */
    public static final int TAG_TOPBAR_PHONE_AVATAR_NUMBERS = 1;
    public static final int TAG_AVATAR_NUMBERS = 4;

    /**
     * Full user list and the only source used to refill the derived lists below; changed by
     * setAnnoUserInfoList, onUserJoined and onUserLeft.
     */
    private final ArrayList<ZmWhiteboardShareUserItem> mData = new ArrayList<>();

    private final ArrayList<ZmWhiteboardShareUserItem> mVisibleData = new ArrayList<>();

    private final ArrayList<ZmWhiteboardShareUserItem> mAvatarViewData = new ArrayList<>();

    private final ArrayList<ZmWhiteboardShareUserItem> mZRAvatarViewData = new ArrayList<>();

    /**
     * Holds up to TAG_AVATAR_NUMBERS users that pass isValidData; unlike the other derived lists
     * it leaves out the owner and users with role 0.
     */
    private final ArrayList<ZmWhiteboardShareUserItem> mTempAvatarData = new ArrayList<>();

    /**
     * Set when a valid user did not fit because mTempAvatarData already held TAG_AVATAR_NUMBERS
     * entries.
     */
    private boolean needShowTempUserExtrnalIcon = false;

    private boolean needShowTopbarUserExtrnalIcon = false;

    private final ZmWhiteboardShareUserComparatorByIndex mComparatorByIndex = new ZmWhiteboardShareUserComparatorByIndex();

    /**
     * Roster count reported by callers; it is stored as given and can differ from mData.size().
     */
    private int mNumberOfRoasters;

    /**
     * Orders the user matching ZDCUtil.getCurrentUserIndex() first and everyone else by ascending
     * user index.
     */
    private static class ZmWhiteboardShareUserComparatorByIndex implements Comparator<ZmWhiteboardShareUserItem> {

        @Override
        public int compare(ZmWhiteboardShareUserItem o1, ZmWhiteboardShareUserItem o2) {
            long excludeId = ZDCUtil.getCurrentUserIndex();

            if (o1.getUserIndex() == excludeId) {
                return -1;
            }

            if (o2.getUserIndex() == excludeId) {
                return 1;
            }
            // Example: indices 7 and 3 give r = 4, so compare returns 1 and the item with index 3
            // sorts first.
            long r = o1.getUserIndex() - o2.getUserIndex();
            if (r < 0) {
                return -1;
            } else if (r == 0) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * Returns true only when the user is valid but the temp list already holds TAG_AVATAR_NUMBERS
     * entries; it then sets the overflow flag instead of adding. Invalid users are skipped and
     * return false, so a caller's loop keeps going. Example: with four entries held, the next
     * valid user sets the flag and returns true.
     */
    private boolean addSingleItemToTempUserAndCheckIcon(ZmWhiteboardShareUserItem user, AnnotationProtos.UserInfoAndPrivilege annoOwner) {
        int curTempCount = mTempAvatarData.size();
        if (isValidData(annoOwner, user)) {
            if (curTempCount >= TAG_AVATAR_NUMBERS) {
                needShowTempUserExtrnalIcon = true;
                return true;
            }
            mTempAvatarData.add(user);
        }
        return false;
    }

    /**
     * 直接往里面添加一个，如果当前的tempUser已经有4个了，就设置needShowTempUserExtrnalIcon这个标志位
     */
    private void checkTempUserWhenJoin(ZmWhiteboardShareUserItem currentJoinUser) {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        // Unlike the refresh path, the list and flag are not reset first, so a join only appends
        // one user or raises the flag.
        addSingleItemToTempUserAndCheckIcon(currentJoinUser, instance.getAnnoUIControllerMgr().getCDCUser());
    }

    /**
     * 直接清空TempUser
     * 然后遍历 mData，往里面添加一个，判断当前的tempUser的长度，
     * 如果已经有4个了，就设置needShowTempUserExtrnalIcon这个标志位
     * 如果超过了mData的范围，就结束循环。
     */
    private void checkTempUserWhenRefersh() {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        AnnotationProtos.UserInfoAndPrivilege annoOwner = instance.getAnnoUIControllerMgr().getCDCUser();
        // Both the list and the flag are reset so the result depends only on the current mData
        // order.
        mTempAvatarData.clear();
        needShowTempUserExtrnalIcon = false;
        for (int i = 0; i < mData.size(); i++) {
            // Stops at the first valid user that does not fit, since the flag is already set and
            // no further user could be added.
            if (addSingleItemToTempUserAndCheckIcon(mData.get(i), annoOwner)) {
                break;
            }
        }
    }

    /**
     * checkTopbarExternalIcon 在Tablet上用户超过了4个或者手机上超过了1个的时候，设置显示顶部的多余的人数显示的加号。
     */
    private void checkTopbarExternalIcon() {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return;
        }
        // Example: two users set the flag on a phone (limit 1) but not on a tablet (limit 4). With
        // no app context the flag keeps its previous value.
        needShowTopbarUserExtrnalIcon = mData.size() > (AnnoUtil.isTablet(context) ? TAG_AVATAR_NUMBERS : TAG_TOPBAR_PHONE_AVATAR_NUMBERS);
    }

    /**
     * Sorts every non-empty list with one comparator so mData and each derived list share the same
     * order: current user first, then by index.
     */
    private void sort() {
        if (!CollectionUtil.isEmpty(mData)) {
            Collections.sort(mData, mComparatorByIndex);
        }

        if (!CollectionUtil.isEmpty(mVisibleData)) {
            Collections.sort(mVisibleData, mComparatorByIndex);
        }

        if (!CollectionUtil.isEmpty(mAvatarViewData)) {
            Collections.sort(mAvatarViewData, mComparatorByIndex);
        }

        if (!CollectionUtil.isEmpty(mZRAvatarViewData)) {
            Collections.sort(mZRAvatarViewData, mComparatorByIndex);
        }

        if (!CollectionUtil.isEmpty(mTempAvatarData)) {
            Collections.sort(mTempAvatarData, mComparatorByIndex);
        }
    }

    /**
     * 校验用户是否有效：Owner不为空，不是Owner本人，并且role不为0
     */

    private boolean isValidData(AnnotationProtos.UserInfoAndPrivilege annoOwner, ZmWhiteboardShareUserItem cloudDocUser) {
        // With no owner known every user is rejected, which leaves mTempAvatarData empty.
        if (annoOwner == null) {
            return false;
        }
        if (StringUtils.isSame(annoOwner.getUserId(), cloudDocUser.getUserId())) {
            return false;
        }
        if (cloudDocUser.getRole() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Copies the first count entries of mData into list, or all of mData when count is at least
     * its size. Example: six users and count 4 copy entries 0 to 3.
     */
    private void fillListByCount(List<ZmWhiteboardShareUserItem> list, int count) {
        list.clear();
        if (mData.size() <= count) {
            list.addAll(mData);
        } else {
            list.addAll(mData.subList(0, count));
        }
    }

    /**
     * Adds only the first entry of mData that the list does not already hold. This refills one
     * freed slot after a removal.
     */
    private void fillListLast(List<ZmWhiteboardShareUserItem> list) {
        // contains relies on the item's equals, the same test onUserJoined uses to reject
        // duplicates.
        for (ZmWhiteboardShareUserItem item : mData) {
            if (!list.contains(item)) {
                list.add(item);
                return;
            }
        }
    }

    /**
     * Role of the first entry in mTempAvatarData; an empty list yields the fixed value 4.
     */
    public int getTempRole() {
        if (mTempAvatarData.isEmpty()) {
            return 4;
        }
        return mTempAvatarData.get(0).getRole();
    }

    /**
     * The getters below hand out the internal lists themselves, so callers share state with this
     * object.
     */
    public ArrayList<ZmWhiteboardShareUserItem> getZRDCSUserAvatarViewList() {
        return mZRAvatarViewData;
    }

    public boolean isNeedShowTopbarUserExtrnalIcon() {
        return needShowTopbarUserExtrnalIcon;
    }

    public boolean isNeedShowTempUserExtrnalIcon() {
        return needShowTempUserExtrnalIcon;
    }

    public ArrayList<ZmWhiteboardShareUserItem> getTempAvatarViewList() {
        return mTempAvatarData;
    }

    public ArrayList<ZmWhiteboardShareUserItem> getDCSUserAvatarViewList() {
        return mAvatarViewData;
    }

    /**
     * Tested on the avatar list rather than mData; CloudDocViewModel uses it to drop avatar
     * callbacks.
     */
    public boolean hasUser() {
        return !mAvatarViewData.isEmpty();
    }

    public ArrayList<ZmWhiteboardShareUserItem> getShowDCSUserList() {
        return mVisibleData;
    }

    /**
     * Returns the roster count last stored by setAnnoUserNumberOfRoasters, onUserJoined or
     * onUserLeft, not the size of mData.
     */
    public int getRealUserCount() {
        return mNumberOfRoasters;
    }

    public void setAnnoUserNumberOfRoasters(int numberOfRoasters) {
        mNumberOfRoasters = numberOfRoasters;
    }

    /**
     * 清除所有数据结构
     */
    public void clear() {
        // Only the lists are emptied; both plus-icon flags and the roster count keep their values
        // until the next refresh or join.
        mData.clear();
        mVisibleData.clear();
        mAvatarViewData.clear();
        mTempAvatarData.clear();
        mZRAvatarViewData.clear();
    }

    /**
     * 当新的用户加入时会回调此函数
     */

    public boolean onUserJoined(ZmWhiteboardShareUserItem userItem, int numberOfAllRoasters) {
        // The roster count is stored even when the user turns out to be a duplicate.
        mNumberOfRoasters = numberOfAllRoasters;
        // Duplicates are detected with equals; a repeated join changes no list and returns false,
        // so no UI update is sent.
        if (!mData.contains(userItem)) {
            mData.add(userItem);
            // Each capped list takes the new user only while it has room, so the caps fill in join
            // order; sort() then reorders what was taken.
            if (getShowDCSUserList().size() < ZmAnnotateGlobalInst.getMaxShowUserCount()) {
                getShowDCSUserList().add(userItem);
            }
            if (getDCSUserAvatarViewList().size() < TAG_AVATAR_NUMBERS) {
                getDCSUserAvatarViewList().add(userItem);
            }
            if (getZRDCSUserAvatarViewList().size() < TAG_ZR_AVATAR_NUMBERS) {
                getZRDCSUserAvatarViewList().add(userItem);
            }
            sort();
            checkTopbarExternalIcon();
            // Appends to the temp list after sort(), so that entry stays at the end until the next
            // sort.
            checkTempUserWhenJoin(userItem);
            return true;
        }
        return false;
    }

    /**
     * 当有用户左DCS时会回调些函数
     */

    public boolean onUserLeft(int userIndex, int numberOfAllRoasters) {
        mNumberOfRoasters = numberOfAllRoasters;

        ZmWhiteboardShareUserItem exitItem = null;
        // Linear search by user index that skips null entries; only the first match is removed.
        for (int i = 0; i < mData.size(); i++) {
            ZmWhiteboardShareUserItem data = mData.get(i);
            if (data != null && userIndex == data.getUserIndex()) {
                exitItem = data;
                break;
            }
        }
        // The top-bar flag depends only on the size of mData, so it is rechecked right after the
        // removal and before the derived lists are patched.
        if (exitItem != null && mData.remove(exitItem)) {
            checkTopbarExternalIcon();
            removeLeftUser(exitItem);
            return true;
        }
        return false;
    }

    public boolean onUserRoleChanged(ZmWhiteboardShareUserItem userItem) {
        // indexOf uses equals, so userItem can be a fresh object that only matches the stored one;
        // the stored item is updated in place so every list holding it sees the change.
        int index = mData.indexOf(userItem);
        if (index != -1) {
            ZmWhiteboardShareUserItem item = mData.get(index);
            item.updateInfo(userItem);
            return true;
        }
        return false;
    }

    /**
     * Each derived list that held exitItem gets one replacement from mData through fillListLast,
     * keeping it at its cap while enough users remain. The temp list is rebuilt whole because its
     * entries depend on the owner and role check.
     */
    public void removeLeftUser(ZmWhiteboardShareUserItem exitItem) {
        if (mVisibleData.remove(exitItem)) {
            fillListLast(mVisibleData);
        }
        if (mAvatarViewData.remove(exitItem)) {
            fillListLast(mAvatarViewData);
        }
        if (mZRAvatarViewData.remove(exitItem)) {
            fillListLast(mZRAvatarViewData);
        }
        checkTempUserWhenRefersh();
    }

    public void setAnnoUserInfoList(List<AnnotationProtos.AnnoUserInfo> list) {
        // mData takes the converted list in the order given; it is not sorted here.
        List<ZmWhiteboardShareUserItem> cloudDocUserInfo = ZmWhiteboardShareUserItem.convertList(list);
        mData.clear();
        mData.addAll(cloudDocUserInfo);
        checkTopbarExternalIcon();

        // The derived lists are refilled from the new mData. Example: with six users the avatar
        // and ZR lists get the first four, and the visible list the first getMaxShowUserCount()
        // entries.
        fillListByCount(mVisibleData, ZmAnnotateGlobalInst.getMaxShowUserCount());
        fillListByCount(mAvatarViewData, Math.min(mData.size(), TAG_AVATAR_NUMBERS));
        fillListByCount(mZRAvatarViewData, Math.min(mData.size(), TAG_ZR_AVATAR_NUMBERS));
        // The temp list and its flag are recomputed last, from the refreshed mData.
        checkTempUserWhenRefersh();
    }
}
