// Stand-in for the meeting SDK's ZmToast: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ZmToast {
    public static void show(int i, int i2) {}
}
