// Stand-in for the meeting SDK's ImmersiveHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ImmersiveHelper {
    public static void refresh() {}
}
