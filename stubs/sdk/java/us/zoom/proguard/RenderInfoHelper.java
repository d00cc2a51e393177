// Stand-in for the meeting SDK's RenderInfoHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class RenderInfoHelper {
    public static Object createDefault() { return null; }
}
