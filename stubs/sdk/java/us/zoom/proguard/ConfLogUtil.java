// Stand-in for the meeting SDK's ConfLogUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ConfLogUtil {
    public static void logWarning(String s) {}
}
