// Stand-in for the meeting SDK's MessageFormatter: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class MessageFormatter {
    public static Object concat(String s, int i, String s2) { return null; }
}
