// Stand-in for the meeting SDK's LogMessageFormatter: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class LogMessageFormatter {
    public static Object concat(String s, float f, String s2, float f2, String s3) { return null; }
}
