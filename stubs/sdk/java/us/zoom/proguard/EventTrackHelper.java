// Stand-in for the meeting SDK's EventTrackHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class EventTrackHelper {
    public static void trackEvent(int i, int i2) {}
}
