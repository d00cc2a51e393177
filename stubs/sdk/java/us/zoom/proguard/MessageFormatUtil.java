// Stand-in for the meeting SDK's MessageFormatUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class MessageFormatUtil {
    public static String format(String prefix, String value) { return prefix + value; }
    public static CharSequence concat(String s, String s2) { return null; }
    public static Object concat(String s, int i, String s2) { return null; }
}
