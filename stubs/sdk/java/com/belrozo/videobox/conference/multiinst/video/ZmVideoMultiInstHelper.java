// Stand-in for the meeting SDK's ZmVideoMultiInstHelper: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.conference.multiinst.video;

import com.belrozo.videobox.confapp.VideoSessionMgr;

public class ZmVideoMultiInstHelper {
    public int getConfinstType() { return 0; }
    public static long getControlMyCamUserId(long l) { return 0L; }
    public static ZmVideoMultiInstHelper getInstance() { return null; }
    public static VideoSessionMgr getVideoSessionMgr() { return null; }
    public static boolean isVideoStarted() { return false; }
    public static boolean isVideoStopped() { return false; }
}
