// Stand-in for the meeting SDK's ConfCallErrorHandler: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ConfCallErrorHandler {
    public static boolean isAvailable() { return false; }
}
