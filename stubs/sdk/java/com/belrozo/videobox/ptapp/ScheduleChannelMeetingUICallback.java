// Stand-in for the meeting SDK's ScheduleChannelMeetingUICallback: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp;

public interface ScheduleChannelMeetingUICallback {
    default long getNativeHandle() { return 0L; }
}
