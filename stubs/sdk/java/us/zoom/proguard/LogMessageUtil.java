// Stand-in for the meeting SDK's LogMessageUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class LogMessageUtil {
    public static Object concat(String s, boolean flag) { return null; }
    public static Object format(String s, boolean flag) { return null; }
}
