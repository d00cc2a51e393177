// Stand-in for the meeting SDK's WaitingSceneUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class WaitingSceneUtils {
    public static boolean isAvailable() { return false; }
}
