// Stand-in for the meeting SDK's TextJoinUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class TextJoinUtil {
    public static String join(String a, String b) { return a + b; }
    public static StringBuilder concat(String s, String s2) { return null; }
}
