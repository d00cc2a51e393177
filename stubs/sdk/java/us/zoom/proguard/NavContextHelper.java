// Stand-in for the meeting SDK's NavContextHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class NavContextHelper {
    public static NavContext getInstance() { return null; }
}
