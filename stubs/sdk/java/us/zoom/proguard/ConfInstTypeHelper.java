// Stand-in for the meeting SDK's ConfInstTypeHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ConfInstTypeHelper {
    public static Object getConfInstType() { return null; }
}
