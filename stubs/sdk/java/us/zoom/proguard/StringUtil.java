// Stand-in for the meeting SDK's StringUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class StringUtil {
    public static boolean isEmptyOrNull(String s) { return false; }
    public static boolean isEqual(String s, String s2) { return false; }
    public static boolean isSameValue(String s, String s2) { return false; }
}
