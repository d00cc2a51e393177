// Stand-in for the meeting SDK's ZmDebugHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ZmDebugHelper {
    public static void reportError(String s) {}
}
