// Stands in for the meeting SDK's public API (us.zoom.sdk); no meeting engine, no video.
package us.zoom.sdk;

public class InstantMeetingOptions {
    public boolean no_video;
    public boolean no_invite;
    public boolean no_titlebar;
    public int meeting_views_options;
    public String custom_meeting_id;
}
