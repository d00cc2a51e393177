// Stand-in for the meeting SDK's ZmSceneModeChecker: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ZmSceneModeChecker {
    public static boolean shouldUseMainMode8() { return false; }
}
