// Stand-in for the meeting SDK's ServiceLauncher: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ServiceLauncher {
    public static <T> T startService(Object o, String s, Object o2, Class<T> clazz) { return null; }
}
