// Stand-in for the meeting SDK's ConfPolicyUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ConfPolicyUtil {
    public static boolean isThumbnailRestricted() { return false; }
}
