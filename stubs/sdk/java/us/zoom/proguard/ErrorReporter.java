// Stand-in for the meeting SDK's ErrorReporter: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ErrorReporter {
    public static void report(String s) {}
}
