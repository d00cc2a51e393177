// Stand-in for the meeting SDK's ImmersiveSupport: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ImmersiveSupport {
    public static boolean isSupported() { return false; }
}
