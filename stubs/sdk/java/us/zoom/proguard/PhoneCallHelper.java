// Stand-in for the meeting SDK's PhoneCallHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class PhoneCallHelper {
    public static PhoneCallHelper getInstance() { return null; }
    public void initialize() {}
    public boolean isInitialized() { return false; }
}
