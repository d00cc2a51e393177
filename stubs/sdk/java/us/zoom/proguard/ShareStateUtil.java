// Stand-in for the meeting SDK's ShareStateUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ShareStateUtil {
    public static boolean isShareSessionActive() { return false; }
    public static boolean isWhiteboardSupported() { return false; }
}
