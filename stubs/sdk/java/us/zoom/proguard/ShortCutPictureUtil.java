// Stand-in for the meeting SDK's ShortCutPictureUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ShortCutPictureUtil {
    public static String getShortCutPicture(Object o, Object o2) { return null; }
}
