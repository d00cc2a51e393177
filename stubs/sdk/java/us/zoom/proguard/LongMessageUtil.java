// Stand-in for the meeting SDK's LongMessageUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class LongMessageUtil {
    public static Object concat(String s, long l) { return null; }
}
