// Stand-in for the meeting SDK's ZmConfMultiInstHelper: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp.meeting.confhelper;

public class ZmConfMultiInstHelper {
    public static ZmConfMultiInstHelper getInstance() { return null; }
    public ZmConfMultiInstHelper.SceneSetting getSceneSetting() { return null; }

    public static class SceneSetting {
        public boolean isViewOnlyMeeting() { return false; }
    }
}
