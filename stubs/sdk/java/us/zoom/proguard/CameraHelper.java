// Stand-in for the meeting SDK's CameraHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class CameraHelper {
    public static String getCameraId(boolean flag) { return null; }
}
