// Stand-in for the meeting SDK's ConfSessionContext: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ConfSessionContext {
    public static Object get() { return null; }
}
