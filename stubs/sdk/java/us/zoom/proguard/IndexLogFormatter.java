// Stand-in for the meeting SDK's IndexLogFormatter: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class IndexLogFormatter {
    public static Object format(String s, int i) { return null; }
}
