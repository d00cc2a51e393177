// Stand-in for the meeting SDK's VideoSessionMgr: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp;

public class VideoSessionMgr {
    public void handleFECCCmd(int i, long l) {}
}
