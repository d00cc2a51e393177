// Stand-in for the meeting SDK's ZmImmersiveMgr: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp.meeting.immersive;

public class ZmImmersiveMgr {
    public static ZmImmersiveMgr getInstance() { return null; }
    public boolean isInImmersiveShareFragment() { return false; }
}
