// Stand-in for the meeting SDK's ZmOsUtils: only what the SDK sources here use, plain defaults.
package us.zoom.libtools.utils;

public class ZmOsUtils {
    public static boolean isAtLeastM() { return true; }
    public static boolean isAtLeastP() { return false; }
}
