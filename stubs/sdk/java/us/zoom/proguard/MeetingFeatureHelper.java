// Stand-in for the meeting SDK's MeetingFeatureHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class MeetingFeatureHelper {
    public static boolean isRestricted() { return false; }
}
