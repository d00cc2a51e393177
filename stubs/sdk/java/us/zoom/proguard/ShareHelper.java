// Stand-in for the meeting SDK's ShareHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ShareHelper {
    public static void onShareStopped() {}
}
