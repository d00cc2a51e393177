// Stand-in for the meeting SDK's ToastHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ToastHelper {
    public static void show(String s, int duration) {}
    public static void show(String s) {}
}
