// Stand-in for the meeting SDK's ImmersiveUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ImmersiveUtil {
    public static boolean isImmersiveModeEnabled() { return false; }
}
