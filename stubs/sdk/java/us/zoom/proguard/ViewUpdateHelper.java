// Stand-in for the meeting SDK's ViewUpdateHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ViewUpdateHelper {
    public static void refresh() {}
}
