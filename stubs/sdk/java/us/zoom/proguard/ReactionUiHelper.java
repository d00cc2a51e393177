// Stand-in for the meeting SDK's ReactionUiHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ReactionUiHelper {
    public static void refreshReactionUi() {}
}
