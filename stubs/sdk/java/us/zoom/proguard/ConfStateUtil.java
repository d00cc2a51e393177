// Stand-in for the meeting SDK's ConfStateUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ConfStateUtil {
    public static boolean isAppsEnabled() { return false; }
    public static boolean isCaptionFeatureAvailable() { return false; }
    public static boolean isCaptionSuppressed() { return false; }
    public static boolean isE2EMeeting() { return false; }
    public static boolean isIdpVerifyNeeded() { return false; }
    public static boolean isLeaveConfirmNeeded() { return false; }
    public static boolean isLimitedReactionMode() { return false; }
    public static boolean isLocked() { return false; }
    public static boolean isQAEnabled() { return false; }
    public static boolean isReactionAllowed() { return false; }
    public static boolean isReactionEnabled() { return false; }
    public static boolean isSameUser(Object o, Object o2, Object o3, Object o4) { return false; }
    public static boolean isThumbnailValid(int i, long l, Object o, Object o2) { return false; }
    public static boolean isWaitingForWebinarStart() { return false; }
    public static boolean isWebinar() { return false; }
    public static boolean isWebinarActive() { return false; }
}
