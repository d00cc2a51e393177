// Stand-in for the meeting SDK's ToastUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ToastUtil {
    public static void show(Object o, int i) {}
    public static void show(Object o, int i, int i2) {}
    public static void show(Object o, int i, Integer integer, int i2, int i3) {}
    public static void showToast(Object o, int i) {}
    public static void showToast(String s, int i, int i2, int i3, int i4) {}
    public static void showWithGravity(String s, int i, int i2, int i3) {}
}
