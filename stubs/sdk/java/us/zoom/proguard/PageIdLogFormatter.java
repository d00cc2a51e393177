// Stand-in for the meeting SDK's PageIdLogFormatter: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class PageIdLogFormatter {
    public static Object format(String s, long l) { return null; }
}
