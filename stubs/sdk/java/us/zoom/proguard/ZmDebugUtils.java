// Stand-in for the meeting SDK's ZmDebugUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ZmDebugUtils {
    public static void reportError(String s, String s2) {}
}
