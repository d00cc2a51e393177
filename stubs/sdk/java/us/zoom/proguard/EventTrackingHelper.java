// Stand-in for the meeting SDK's EventTrackingHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class EventTrackingHelper {
    public static void trackEvent(int i, int i2) {}
}
