// Stand-in for the meeting SDK's GRMgr: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp.gr;

public class GRMgr {
    public boolean canIJoinViaEntrance() { return false; }
    public static GRMgr getInstance() { return null; }
    public boolean isInGR() { return false; }
    public void joinGR() {}
}
