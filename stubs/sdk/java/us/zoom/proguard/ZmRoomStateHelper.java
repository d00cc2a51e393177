// Stand-in for the meeting SDK's ZmRoomStateHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ZmRoomStateHelper {
    public static boolean isMeetingReadOnly() { return false; }
    public static boolean isMeetingRestricted() { return false; }
}
