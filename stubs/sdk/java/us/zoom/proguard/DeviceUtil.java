// Stand-in for the meeting SDK's DeviceUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class DeviceUtil {
    public static boolean isTabletMode() { return false; }
}
