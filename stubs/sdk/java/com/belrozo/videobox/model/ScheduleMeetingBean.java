// Stand-in for the meeting SDK's ScheduleMeetingBean: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.model;

public class ScheduleMeetingBean {
    public String getMeetingId() { return null; }
    public long getMeetingNumber() { return 0L; }
    public long getMeetingStatus() { return 0L; }
    public String getSessionId() { return null; }
}
