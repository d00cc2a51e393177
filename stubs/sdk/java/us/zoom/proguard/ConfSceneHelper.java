// Stand-in for the meeting SDK's ConfSceneHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ConfSceneHelper {
    public static boolean canMoveToDriveMode() { return false; }
    public static int getContentCountForMode(int i) { return 0; }
    public static int getVideoCountPerPage() { return 0; }
    public static boolean isConfActive() { return false; }
    public static boolean isSpecialLayout() { return false; }
    public static boolean isSpotlightLayout() { return false; }
}
