// Stand-in for the meeting SDK's ReactionFeatureHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ReactionFeatureHelper {
    public static boolean isEnabled() { return false; }
}
