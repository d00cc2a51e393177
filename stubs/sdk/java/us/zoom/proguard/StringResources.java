// Stand-in for the meeting SDK's StringResources: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class StringResources {
    public static Object get(int i) { return null; }
}
