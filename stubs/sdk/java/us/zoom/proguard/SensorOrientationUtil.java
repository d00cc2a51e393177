// Stand-in for the meeting SDK's SensorOrientationUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class SensorOrientationUtil {
    public static boolean isEnabled() { return false; }
    public static boolean isSupported() { return false; }
}
