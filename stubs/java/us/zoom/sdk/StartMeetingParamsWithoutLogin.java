// Stands in for the meeting SDK's public API (us.zoom.sdk); no meeting engine, no video.
package us.zoom.sdk;

public class StartMeetingParamsWithoutLogin {
    /** Empty for an instant meeting. */
    public String meetingNo;
    public String displayName;
    /** The host's ZAK; a start without one is refused. */
    public String zoomAccessToken;
}
