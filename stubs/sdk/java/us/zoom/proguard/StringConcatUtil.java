// Stand-in for the meeting SDK's StringConcatUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class StringConcatUtil {
    public static Object format(String s, int i, String s2) { return null; }
}
