// Stand-in for the meeting SDK's ConfLeaveHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ConfLeaveHelper {
    public static boolean isMainThread() { return false; }
    public static void record(String s) {}
    public static void trace(String s) {}
}
