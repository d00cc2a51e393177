// Stand-in for the meeting SDK's ConfActivity: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox;

import us.zoom.proguard.AbsVideoSceneMgr;
import us.zoom.uicommon.activity.ZMActivity;

public class ConfActivity extends ZMActivity {
    public void disableToolbarAutoHide() {}
    public int getToolbarHeight() { return 0; }
    public int getTopBarHeight() { return 0; }
    public AbsVideoSceneMgr getVideoSceneMgr() { return null; }
    public void hideToolbarDefaultDelayed() {}
    public void hideToolbarDelayed(int i) {}
    public boolean isToolbarShowing() { return false; }
    public void refreshToolbar() {}
    public void showToolbar(boolean flag, boolean flag2) {}
    public void switchToolbar() {}
}
