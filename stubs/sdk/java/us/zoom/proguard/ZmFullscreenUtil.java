// Stand-in for the meeting SDK's ZmFullscreenUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ZmFullscreenUtil {
    public static boolean canShowFullscreenSpeaker() { return false; }
    public static boolean isFullscreenPreferred() { return false; }
}
