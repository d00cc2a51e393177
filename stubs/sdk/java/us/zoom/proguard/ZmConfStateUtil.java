// Stand-in for the meeting SDK's ZmConfStateUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ZmConfStateUtil {
    public static boolean canRestoreDriveMode() { return false; }
    public static int getShareSourceId() { return 0; }
    public static boolean isInShareType(int i) { return false; }
    public static boolean isSignLanguageEnabled() { return false; }
    public static boolean shouldUseMainMode6() { return false; }
    public static boolean shouldUseMainMode7() { return false; }
    public static boolean shouldUseMainMode9() { return false; }
}
