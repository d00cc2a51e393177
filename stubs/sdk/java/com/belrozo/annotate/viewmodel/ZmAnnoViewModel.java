// Stand-in for the meeting SDK's ZmAnnoViewModel: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.viewmodel;

import android.util.Pair;
import androidx.lifecycle.ViewModel;
import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.event.AsyncRespondShareLinkEvent;
import com.belrozo.annotate.event.LineEvent;
import com.belrozo.annotate.event.MultiEvent;
import com.belrozo.annotate.event.NoteEvent;
import com.belrozo.annotate.event.ScribbleEvent;
import com.belrozo.annotate.event.ShapeEvent;
import com.belrozo.annotate.event.TextEvent;
import com.belrozo.annotate.protos.AnnotationProtos;
import java.util.List;
import us.zoom.proguard.ConfLiveData;

/**
 * Every getter and getOrCreateNewWhiteboardLiveData return null instead of a ConfLiveData, and the
 * user callbacks, notifyUI, release and startWBMenu have empty bodies, so no whiteboard event or
 * menu update reaches the UI through this class.
 */
public class ZmAnnoViewModel extends ViewModel {
    /**
     * The constructor never assigns this field, so it stays null unless set from outside.
     */
    public ZmAnnoViewModel.LiveDataImpl mLiveDataImpl;
    public ZmAnnoViewModel() {}
    public ConfLiveData<NoteEvent> getAnnoCDCNewShowMenuNote() { return null; }
    public ConfLiveData<TextEvent> getAnnoCDCNewShowMenuText() { return null; }
    public ConfLiveData<Void> getAnnoNewCurrentUserUpdate() { return null; }
    public ConfLiveData<Pair<Boolean, Integer>> getAnnoNewDoLoading() { return null; }
    public ConfLiveData<Void> getAnnoNewEndWBMenu() { return null; }
    public ConfLiveData<Pair<Boolean, Boolean>> getAnnoNewFinishTextNoteEdit() { return null; }
    public ConfLiveData<Void> getAnnoNewHideAllMenuBar() { return null; }
    public ConfLiveData<Integer> getAnnoNewHideWnd() { return null; }
    public ConfLiveData<String> getAnnoNewOnDocTitleUpdated() { return null; }
    public ConfLiveData<AnnotationProtos.FollowStatusUpdatedInfo> getAnnoNewOnFollowStatusUpdated() { return null; }
    public ConfLiveData<Void> getAnnoNewOnFollowerJoined() { return null; }
    public ConfLiveData<Void> getAnnoNewOnFollowerLeft() { return null; }
    public ConfLiveData<Integer> getAnnoNewOnRespondDeleteWhiteboard() { return null; }
    public ConfLiveData<Pair<Integer, List<AnnotationProtos.CloudWBUser>>> getAnnoNewOnResponseChangeDASUserRole() { return null; }
    public ConfLiveData<Integer> getAnnoNewOnResponseSharing() { return null; }
    public ConfLiveData<AsyncRespondShareLinkEvent> getAnnoNewOnResponseSharingLink() { return null; }
    public ConfLiveData<Integer> getAnnoNewOnResponseUserRemove() { return null; }
    public ConfLiveData<List<AnnotationProtos.AnnoUserInfo>> getAnnoNewOnUserSummoned() { return null; }
    public ConfLiveData<Pair<Integer, Integer>> getAnnoNewRefreshPageInfo() { return null; }
    public ConfLiveData<Boolean> getAnnoNewSetExportDisable() { return null; }
    public ConfLiveData<Boolean> getAnnoNewSetProfileAvatarVisible() { return null; }
    public ConfLiveData<Boolean> getAnnoNewSetShareSheetVisible() { return null; }
    public ConfLiveData<LineEvent> getAnnoNewShowMenuLine() { return null; }
    public ConfLiveData<MultiEvent> getAnnoNewShowMenuMulti() { return null; }
    public ConfLiveData<NoteEvent> getAnnoNewShowMenuNote() { return null; }
    public ConfLiveData<ScribbleEvent> getAnnoNewShowMenuScribble() { return null; }
    public ConfLiveData<ShapeEvent> getAnnoNewShowMenuShape() { return null; }
    public ConfLiveData<TextEvent> getAnnoNewShowMenuText() { return null; }
    public ConfLiveData<TextEvent> getAnnoNewShowMenuTextEx() { return null; }
    public ConfLiveData<Integer> getAnnoNewShowWnd() { return null; }
    public ConfLiveData<Integer> getAnnoNewUpdateColor() { return null; }
    public ConfLiveData<Long> getAnnoNewUpdateCurrentPage() { return null; }
    public ConfLiveData<AnnoToolType> getAnnoNewUpdateCurrentTool() { return null; }
    public ConfLiveData<Integer> getAnnoNewUpdateCurrentToolWidth() { return null; }
    public ConfLiveData getAnnoNewUpdatePageList() { return null; }
    public ConfLiveData<Integer> getAnnoNewUpdatePenWidth() { return null; }
    public ConfLiveData<Integer> getAnnoNewUpdateScaleFactor() { return null; }
    public ConfLiveData<Pair<Boolean, Boolean>> getAnnoNewUpdateUndoRedoStatus() { return null; }
    protected String getTag() { return null; }
    public void notifyUI(int i, int i2, int i3) {}
    public void onAsyncRespondDASUserList(int i, List<AnnotationProtos.AnnoUserInfo> list, String s) {}
    public void onAsyncRespondQueryUsers(String s, List<AnnotationProtos.CloudWBContact> list) {}
    public void onAsyncRespondUserAvatar(int i, String s, String s2) {}
    public void onUserJoined(int i, int i2) {}
    public void onUserLeft(int i, int i2) {}
    public void onUserRoleChanged(int i) {}
    public void release() {}
    public void startWBMenu() {}

    public static class LiveDataImpl {
        public ConfLiveData getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType zmAnnoLiveDataType) { return null; }
    }
}
