// Stand-in for the meeting SDK's WebinarHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class WebinarHelper {
    public static boolean isInNewBO() { return false; }
}
