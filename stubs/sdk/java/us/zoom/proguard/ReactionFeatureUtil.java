// Stand-in for the meeting SDK's ReactionFeatureUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ReactionFeatureUtil {
    public static boolean isEmojiAllowed() { return false; }
}
