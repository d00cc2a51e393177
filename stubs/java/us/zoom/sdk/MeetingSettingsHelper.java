// Stands in for the meeting SDK's public API (us.zoom.sdk); no meeting engine, no video.
package us.zoom.sdk;

/** With no meeting engine these settings change nothing. */
public class MeetingSettingsHelper {
    public void setAutoConnectVoIPWhenJoinMeeting(boolean enable) {
    }

    public void setNoLeaveMeetingButtonForHostEnabled(boolean enable) {
    }

    public void setMuteMyMicrophoneWhenJoinMeeting(boolean enable) {
    }

    public void setTurnOffMyVideoWhenJoinMeeting(boolean enable) {
    }
}
