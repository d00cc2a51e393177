// Stand-in for the meeting SDK's ZmAssignHostMgr: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp;

import us.zoom.uicommon.activity.ZMActivity;

public class ZmAssignHostMgr {
    public static ZmAssignHostMgr getInstance() { return null; }
    public void leaveMeetingWithBtnAction(ZMActivity zMActivity, int i) {}
}
