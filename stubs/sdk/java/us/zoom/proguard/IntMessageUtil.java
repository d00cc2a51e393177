// Stand-in for the meeting SDK's IntMessageUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class IntMessageUtil {
    public static Object concat(String s, int i) { return null; }
}
