// Stand-in for the meeting SDK's LeaveMeetingType: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.panel;

public class LeaveMeetingType {
    public static LeaveMeetingType NORMAL_MEETING_LEAVE;
}
