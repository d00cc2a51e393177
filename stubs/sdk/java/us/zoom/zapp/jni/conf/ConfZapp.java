// Stand-in for the meeting SDK's ConfZapp: only what the SDK sources here use, plain defaults.
package us.zoom.zapp.jni.conf;

import us.zoom.zapp.jni.common.ZmBaseZapp;

public class ConfZapp extends ZmBaseZapp {
    public void triggerJsEventOnJoinLeaveBoMeeting() {}
    public void triggerJsEventOnMeetingViewChange(int i) {}
    public void triggerJsEventOnMyAudioStateChange() {}
    public boolean triggerJsEventOnMyVideoStateChange() { return false; }
}
