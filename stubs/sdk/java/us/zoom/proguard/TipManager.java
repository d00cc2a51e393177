// Stand-in for the meeting SDK's TipManager: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class TipManager {
    public static boolean isTipShown(Object o) { return false; }
}
