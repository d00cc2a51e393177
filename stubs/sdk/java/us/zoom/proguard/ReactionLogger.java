// Stand-in for the meeting SDK's ReactionLogger: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ReactionLogger {
    public static void logReaction(int i) {}
}
