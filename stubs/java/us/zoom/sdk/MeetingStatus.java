// Stands in for the meeting SDK's public API (us.zoom.sdk); no meeting engine, no video.
package us.zoom.sdk;

/**
 * The SDK has further statuses, such as waiting for the host, that never occur here.
 */
public enum MeetingStatus {
    MEETING_STATUS_IDLE,
    MEETING_STATUS_CONNECTING,
    MEETING_STATUS_INMEETING,
    MEETING_STATUS_DISCONNECTING,
    MEETING_STATUS_FAILED
}
