// Stand-in for the meeting SDK's ConfStateHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ConfStateHelper {
    public static boolean isQAAvailable() { return false; }
}
