// Stand-in for the meeting SDK's ReactionUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ReactionUtil {
    public static boolean isReactionsEnabled() { return false; }
}
