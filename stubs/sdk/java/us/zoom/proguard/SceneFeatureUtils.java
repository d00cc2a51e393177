// Stand-in for the meeting SDK's SceneFeatureUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class SceneFeatureUtils {
    public static int getShareUserId() { return 0; }
    public static boolean isHostAwaySceneEnabled() { return false; }
    public static boolean isLockedSceneEnabled() { return false; }
    public static boolean isOffAirSceneEnabled() { return false; }
    public static boolean isSceneEnabled(int i) { return false; }
    public static boolean isSignLanguageSceneEnabled() { return false; }
}
