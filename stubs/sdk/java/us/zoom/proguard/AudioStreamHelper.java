// Stand-in for the meeting SDK's AudioStreamHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class AudioStreamHelper {
    public static void setStreamType(int i) {}
}
