// Stand-in for the meeting SDK's ObjectUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ObjectUtil {
    public static <T> T exhaustive(T t) { return t; }
}
