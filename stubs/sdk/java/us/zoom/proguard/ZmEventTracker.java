// Stand-in for the meeting SDK's ZmEventTracker: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ZmEventTracker {
    public static void trackEvent(int i, int i2, int i3) {}
}
