/*
 * Bridges annotation callbacks to the UI for the users of a shared cloud document. User joins,
 * leaves and role changes are looked up through ZmAnnotationMgr, applied to one CloudDocUserData,
 * and announced by setting a value on a ConfLiveData entry chosen by ZmAnnoLiveDataType; observers
 * then read the lists back through getAnnoUserData. fetchDCSList does a full reload, while the
 * async responses fill the DAS user ids and the contact list. release empties all stored state,
 * and clearDCSList only the user data.
 */
package com.belrozo.annotate.data;

import android.util.Pair;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.event.AsyncRespondDASUserListEvent;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.share.ZmWhiteboardShareUserItem;
import com.belrozo.annotate.share.selectcontact.ZmWhiteboardContactUser;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ConfLiveData;
import us.zoom.proguard.LogMessageUtil;
import us.zoom.proguard.StringConcatUtil;

public class CloudDocViewModel extends ZmAnnoViewModel implements ZmAnnotationInstance.IAnnoModule {

    private static final String TAG = "CloudDocViewModel";
    /**
     * Rebuilt on each query-users response and handed to observers by reference inside a Pair.
     */
    private final List<ZmWhiteboardContactUser> mContactList = new ArrayList<>();

    /**
     * Ids from the latest DAS user list response; left empty when a response carries no list.
     */
    private final List<String> mDASUserIds = new ArrayList<>();
    private final CloudDocUserData mAnnoUserData;


    public CloudDocViewModel() {
        super();
        mAnnoUserData = new CloudDocUserData();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Sets true only as a change signal; observers re-read the lists from mAnnoUserData. Nothing
     * is sent when no live data entry is returned.
     */
    private void updateShareUserList() {
        ConfLiveData liveData = mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewDCSUserDataListChanged);
        if (liveData == null) {
            return;
        }
        liveData.setValue(true);
    }

    public void clearDCSList() {
        ZMLog.d(TAG, "clearDCSList: ");
        mAnnoUserData.clear();
    }

    /**
     * isStart is passed through to getAllDCSUsers; the pair's first value is the roster count and
     * the second the user infos.
     */
    public void fetchDCSList(boolean isStart) {
        ZMLog.d(TAG, LogMessageUtil.format("fetchDCSList: requestAvatarPath=", isStart));
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        Pair<Integer, List<AnnotationProtos.AnnoUserInfo>> result = instance.getAnnoUIControllerMgr().getAllDCSUsers(isStart);
        if (result == null) {
            return;
        }

        // Stored before the null check on the list, so the count is kept even when no users come
        // back.
        mAnnoUserData.setAnnoUserNumberOfRoasters(result.first);

        List<AnnotationProtos.AnnoUserInfo> annoUserInfoList = result.second;
        if (annoUserInfoList == null) {
            ZMLog.d(TAG, "fetchDCSList: annoUserInfoList is null");
            return;
        }

        // A full reload replaces every list in mAnnoUserData before the single change signal is
        // sent.
        mAnnoUserData.setAnnoUserInfoList(annoUserInfoList);

        updateShareUserList();
    }

    public CloudDocUserData getAnnoUserData() {
        return mAnnoUserData;
    }

    public List<String> getDASUserIds() {
        return mDASUserIds;
    }

    /**
     * -------------------------------------------回调---------------------------------------------------
     */
    @Override
    public void onAsyncRespondDASUserList(int errId, List<AnnotationProtos.AnnoUserInfo> list, String annoID) {
        // Cleared first, so a null list leaves no ids from an earlier response.
        mDASUserIds.clear();
        if (list != null) {
            for (AnnotationProtos.AnnoUserInfo user : list) {
                mDASUserIds.add(user.getId());
            }
        }

        ConfLiveData liveData = mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewOnAsyncResponseDASUserList);
        if (liveData == null) {
            return;
        }
        // The event carries the raw list and error id; the id list above is already updated when
        // observers run.
        liveData.setValue(new AsyncRespondDASUserListEvent(errId, list, annoID));
    }


    @Override
    public void onAsyncRespondUserAvatar(int errId, String userId, String avatarID) {
        // Avatar updates are ignored while no avatar is shown; errId and userId are not checked,
        // so observers refresh every avatar.
        if (!mAnnoUserData.hasUser()) {
            return;
        }

        ConfLiveData liveData = mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewDcsAvatarChanged);
        if (liveData == null) {
            return;
        }
        liveData.setValue(true);
    }

    @Override
    public void onAsyncRespondQueryUsers(String requestId, List<AnnotationProtos.CloudWBContact> result) {
        if (result == null) {
            return;
        }

        // The same list object is reused, so a Pair sent by an earlier response sees this new
        // content.
        mContactList.clear();

        for (AnnotationProtos.CloudWBContact user : result) {
            if (user == null) {
                return;
            }
            mContactList.add(new ZmWhiteboardContactUser(user.getId(), user.getDisplayName(),
                    user.getEmail(), user.getMemberCount(), user.getType()));
        }
        ConfLiveData liveData = mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewOnAsyncResoonseQueryUsers);
        if (liveData == null) {
            return;
        }

        liveData.setValue(new Pair<>(requestId, mContactList));
    }

    @Override
    public void onUserJoined(int userIndex, int numberOfAllRoasters) {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        // The callback gives only an index; the full user info comes from the controller, and an
        // unknown index ends the call.
        AnnotationProtos.AnnoUserInfo userInfo = instance.getAnnoUIControllerMgr().getDCSUser(userIndex);
        if (userInfo == null) {
            return;
        }

        ZmWhiteboardShareUserItem cloudDocUserInfo = new ZmWhiteboardShareUserItem(userInfo);
        boolean isChanged = mAnnoUserData.onUserJoined(cloudDocUserInfo, numberOfAllRoasters);
        // Only a real addition notifies observers; a duplicate join is silent.
        if (isChanged) {
            updateShareUserList();
        }
    }

    @Override
    public void onUserLeft(int userIndex, int numberOfAllRoasters) {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        // Both the annotation instance and the data manager must exist before the stored lists are
        // touched.
        if (AnnoUtil.getAnnoDataMgr() == null) {
            return;
        }

        boolean isChanged = mAnnoUserData.onUserLeft(userIndex, numberOfAllRoasters);
        if (isChanged) {
            updateShareUserList();
        }
    }

    @Override
    public void onUserRoleChanged(int userIndex) {
        ZMLog.d(TAG, StringConcatUtil.format("onUserRoleChanged called with: userIndex = [", userIndex, "]"));
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        AnnotationProtos.AnnoUserInfo userInfo = instance.getAnnoUIControllerMgr().getDCSUser(userIndex);
        if (userInfo == null) {
            return;
        }
        ZmWhiteboardShareUserItem cloudDocUserInfo = new ZmWhiteboardShareUserItem(userInfo);

        // An existing entry only changes its info, so the avatar-changed signal is used instead of
        // the list-changed one.
        boolean isChanged = mAnnoUserData.onUserRoleChanged(cloudDocUserInfo);
        if (isChanged) {
            ConfLiveData liveData = mLiveDataImpl.getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType.AnnoNewDcsAvatarChanged);
            if (liveData == null) {
                return;
            }
            liveData.setValue(true);
        }
    }

    @Override
    public void release() {
        mContactList.clear();
        mDASUserIds.clear();
        mAnnoUserData.clear();
    }

}
