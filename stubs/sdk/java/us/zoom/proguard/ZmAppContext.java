// Stand-in for the meeting SDK's ZmAppContext: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ZmAppContext {
    public static Object get() { return null; }
}
