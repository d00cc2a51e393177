// Stand-in for the meeting SDK's SearchTrackingHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class SearchTrackingHelper {
    public static SearchTrackingHelper getInstance() { return new SearchTrackingHelper(); }
    public String getEventId() { return null; }
    public String getEventSessionId() { return null; }
}
