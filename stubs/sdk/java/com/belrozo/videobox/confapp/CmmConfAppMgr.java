// Stand-in for the meeting SDK's CmmConfAppMgr: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp;

public class CmmConfAppMgr {
    public boolean canShow() { return false; }
    public boolean requestConfAppList() { return false; }
    public void setTipShowed(boolean flag) {}
}
