// Stand-in for the meeting SDK's MeetingFeatureUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class MeetingFeatureUtil {
    public static boolean isOnlyDisplayMode() { return false; }
}
