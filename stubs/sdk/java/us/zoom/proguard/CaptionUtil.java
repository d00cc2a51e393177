// Stand-in for the meeting SDK's CaptionUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class CaptionUtil {
    public static boolean isCaptionPaused() { return false; }
}
