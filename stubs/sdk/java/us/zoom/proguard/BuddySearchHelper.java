// Stand-in for the meeting SDK's BuddySearchHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class BuddySearchHelper {
    public static String searchBuddyByKey(String s) { return null; }
}
