// Stand-in for the meeting SDK's TextJoinUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class TextJoinUtil {
    public static StringBuilder concat(String s, String s2) { return null; }
}
