// Stand-in for the meeting SDK's ZappFeatureHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ZappFeatureHelper {
    public static boolean isFeatureOn(int i) { return false; }
}
