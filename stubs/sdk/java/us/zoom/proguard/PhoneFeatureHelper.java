// Stand-in for the meeting SDK's PhoneFeatureHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class PhoneFeatureHelper {
    public static boolean isEnabled() { return false; }
}
