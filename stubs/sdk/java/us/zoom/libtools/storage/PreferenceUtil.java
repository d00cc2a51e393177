// Stand-in for the meeting SDK's PreferenceUtil: only what the SDK sources here use, plain defaults.
package us.zoom.libtools.storage;

public class PreferenceUtil {
    public static boolean readBooleanValue(String s, boolean flag) { return false; }
    public static int readIntValue(String s, int i) { return 0; }
    public static void removeValue(String s) {}
}
