// Stand-in for the meeting SDK's StringConcatHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class StringConcatHelper {
    public static StringBuilder concat(String s, String s2, String s3) { return null; }
}
