// Stand-in for the meeting SDK's ShareStateHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ShareStateHelper {
    public static boolean isSharing() { return false; }
}
