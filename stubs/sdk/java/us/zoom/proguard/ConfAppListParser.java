// Stand-in for the meeting SDK's ConfAppListParser: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ConfAppListParser {
    public static boolean parseAppList(boolean flag) { return false; }
}
