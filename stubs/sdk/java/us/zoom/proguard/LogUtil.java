// Stand-in for the meeting SDK's LogUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class LogUtil {
    public static void log(String s) {}
}
