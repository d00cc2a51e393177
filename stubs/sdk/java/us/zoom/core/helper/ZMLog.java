// Stand-in for the meeting SDK's ZMLog: only what the SDK sources here use, plain defaults.
package us.zoom.core.helper;

public class ZMLog {
    public static void w(String tag, Throwable t, String msg, Object... args) {}
    public static void d(String s, Object o) {}
    public static void d(String s, String s2, Object o) {}
    public static void d(String s, String s2, Object o, Object o2) {}
    public static void d(String s, String s2, Object o, Object o2, float f) {}
    public static void d(String s, String s2, int i, Object o, Object o2, int i2) {}
    public static void d(String s, String s2, Object o, int i, Object o2, Object o3, int i2) {}
    public static void e(String s, String s2) {}
    public static void e(String s, Object o, Object o2) {}
    public static void i(String s, Object o) {}
    public static void i(String s, String s2, Object o) {}
    public static void i(String s, String s2, Object o, Object o2) {}
    public static void i(String s, String s2, Object o, Object o2, Object o3) {}
    public static void i(String s, String s2, Object o, int i, Object o2, Object o3) {}
    public static void i(String s, String s2, long l, int i, int i2, Object o, Object o2) {}
    public static void w(String s, String s2) {}
    public static void w(String s, String s2, Long longValue) {}
}
