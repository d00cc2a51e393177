// Stand-in for the meeting SDK's EventTracker: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class EventTracker {
    public static void trackEvent(int i, int i2) {}
}
