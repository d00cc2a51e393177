// Stand-in for the meeting SDK's ReactionSender: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ReactionSender {
    public static void report(int i) {}
}
