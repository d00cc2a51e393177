// Stand-in for the meeting SDK's WebinarUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class WebinarUtil {
    public static boolean isAttendeeOnly() { return false; }
}
