// Stand-in for the meeting SDK's AnnoUIControllerMgr: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate;

import android.util.Pair;
import com.belrozo.annotate.protos.AnnotationProtos;
import java.util.ArrayList;
import java.util.List;

public class AnnoUIControllerMgr {
    public void asyncQueryUsers(String s) {}
    public void asyncRequestChangingDASUserRole(ArrayList arrayList) {}
    public void asyncRequestDASUserList() {}
    public void asyncRequestDASUserRemove(ArrayList arrayList) {}
    public void asyncRequestDeleteWhiteboard(String s) {}
    public void asyncRequestShareLink(int i, int i2) {}
    public void asyncRequestSharing(List list) {}
    public void asyncRequestUserAvatar(String s, String s2) {}
    public void bringForward() {}
    public void bringToFront() {}
    public void copy() {}
    public void delete() {}
    public void deletePage(long l) {}
    public void duplicate() {}
    public void export(int i) {}
    public void followUser(long l) {}
    public Pair<Integer, List<AnnotationProtos.AnnoUserInfo>> getAllDCSUsers(boolean flag) { return null; }
    public AnnotationProtos.UserInfoAndPrivilege getCDCUser() { return null; }
    public boolean getCloudSavingSetting() { return false; }
    public AnnotationProtos.AnnoUserInfo getDCSUser(int i) { return null; }
    public List<AnnotationProtos.AnnoUserInfo> getFollowersList() { return null; }
    public AnnotationProtos.AnnoUserInfo getFollowingUser() { return null; }
    public AnnotationProtos.CDCTextSelStyles getObjectAttributeForMenu(int i) { return null; }
    public List<AnnotationProtos.AnnoWbPageInfo> getPageInfoList() { return null; }
    public void getPageSnapshot(int i) {}
    public long[] getRecentlyShapes() { return null; }
    public boolean getShareScopeOptions(int i) { return false; }
    public int getWbPageStatus(long l) { return 0; }
    public void group() {}
    public boolean isProfileAvatarVisible() { return false; }
    public void loadWbPage(long l) {}
    public void makePermanent() {}
    public void newPage() {}
    public void paste() {}
    public void redo() {}
    public void resetScale() {}
    public void sendBackward() {}
    public void sendToBack() {}
    public void setAnnoTool(int i) {}
    public void setCDCShapeColor(int i, int i2) {}
    public void setColor(int i) {}
    public int setDCSUserRoleAll(int i) { return 0; }
    public void setIndicatorVisibility(boolean flag) {}
    public void setLineDash(int i) {}
    public void setLineHeadEnd(int i) {}
    public void setLineHeadStart(int i) {}
    public void setLineThickness(int i) {}
    public void setMultiColor(int i) {}
    public void setNoteBackgroundColor(int i) {}
    public void setPenWidth(int i) {}
    public void setScribbleColor(int i) {}
    public void setScribbleThickness(int i) {}
    public void setShapeOutlineColor(int i) {}
    public void setTextAlignmentHorizontal(int i) {}
    public void setTextAlignmentVertical(int i) {}
    public void setTextBgColor(int i) {}
    public void setTextBold(boolean flag) {}
    public void setTextBulledList(int i) {}
    public void setTextColor(int i) {}
    public void setTextEraser() {}
    public void setTextItalic(boolean flag) {}
    public void setTextStrikeout(boolean flag) {}
    public void setTextUnderline(boolean flag) {}
    public void setUIControllerApi(long l) {}
    public void stopFollowing() {}
    public void stopViewportSharing() {}
    public void summonAllUsers(boolean flag) {}
    public void summonUser(long l) {}
    public void switchPage(long l) {}
    public void unGroup() {}
    public void undo() {}
    public void zoomIn() {}
    public void zoomOut() {}
}
