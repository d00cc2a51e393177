// Stand-in for the meeting SDK's PathUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class PathUtil {
    public static boolean isFileExist(String s) { return false; }
}
