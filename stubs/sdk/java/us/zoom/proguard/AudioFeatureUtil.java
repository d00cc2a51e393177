// Stand-in for the meeting SDK's AudioFeatureUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class AudioFeatureUtil {
    public static boolean isRestricted() { return false; }
}
