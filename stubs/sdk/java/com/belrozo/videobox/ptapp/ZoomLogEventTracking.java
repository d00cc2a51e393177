// Stand-in for the meeting SDK's ZoomLogEventTracking: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp;

public class ZoomLogEventTracking {
    public static void eventTrackReminderDone(int timeout) {}
    public static void eventTrackRemindMeFixedTime(String eventName, String sessionId, long serverTime, int timeout, int eventType) {}
    public static void eventTrackViewMeetingChat(String s, String s2, String s3, String s4) {}
    public static void eventTrackWaitingRoomMute(Object o) {}
    public static void eventTrackWaitingRoomPause(Object o) {}
    public static void eventTrackWaitingRoomPlay(Object o) {}
    public static void eventTrackWaitingRoomUnmute(Object o) {}
}
