// Stand-in for the meeting SDK's DeviceCapability: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class DeviceCapability {
    public static boolean isHighPerformance() { return false; }
}
