// Stand-in for the meeting SDK's ErrorLogger: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ErrorLogger {
    public static void log(String s) {}
}
