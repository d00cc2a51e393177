// Stand-in for the meeting SDK's LogMessageIntUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class LogMessageIntUtil {
    public static Object concat(String s, int i) { return null; }
}
