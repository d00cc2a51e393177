// Stand-in for the meeting SDK's ZmTipConstants: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ZmTipConstants {
    public static final int DEFAULT_DURATION = 10;
}
