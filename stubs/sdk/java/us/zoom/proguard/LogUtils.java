// Stand-in for the meeting SDK's LogUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class LogUtils {
    public static void logError(String s) {}
}
