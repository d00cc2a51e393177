// Stand-in for the meeting SDK's CloudDocCleaner: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class CloudDocCleaner {
    public static void cleanup() {}
}
