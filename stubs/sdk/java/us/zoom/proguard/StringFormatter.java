// Stand-in for the meeting SDK's StringFormatter: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class StringFormatter {
    public static Object concat(String s, int i, String s2, int i2) { return null; }
    public static Object format(String s, int i, String s2, int i2) { return null; }
}
