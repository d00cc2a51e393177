// Stand-in for the meeting SDK's ZmBuddyMetaInfo: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.model;

import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import us.zoom.business.buddy.IBuddyExtendInfo;
import us.zoom.proguard.ZoomInstance;

public class ZmBuddyMetaInfo {
    public ZmBuddyMetaInfo(Object o) {}
    public static ZmBuddyMetaInfo fromZoomBuddy(ZoomBuddy zoomBuddy, ZoomInstance zoomInstance) { return null; }
    public String getAccountEmail() { return null; }
    public int getAccountStatus() { return 0; }
    public IBuddyExtendInfo getBuddyExtendInfo() { return null; }
    public int getContactId() { return 0; }
    public boolean getIsAuditRobot() { return false; }
    public boolean getIsRobot() { return false; }
    public boolean getIsRoomDevice() { return false; }
    public boolean getIsZoomUser() { return false; }
    public String getJid() { return null; }
    public String getScreenName() { return null; }
    public boolean isExternalUser() { return false; }
    public boolean isMioBot() { return false; }
    public boolean isMyContact() { return false; }
    public boolean isPersonalContact() { return false; }
    public boolean isZoomRoomContact() { return false; }
    public void setAccoutEmail(String s) {}
    public void setJid(Object o) {}
    public void setScreenName(Object o) {}
    public void setmIsExtendEmailContact(boolean flag) {}
}
