// Stands in for the meeting SDK's public API (us.zoom.sdk); no meeting engine, no video.
package us.zoom.sdk;

public interface MeetingServiceListener {
    default void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {}
    default void onMeetingParameterNotification(MeetingParameter meetingParameter) {}
}
