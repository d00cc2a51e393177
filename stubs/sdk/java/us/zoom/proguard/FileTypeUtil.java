// Stand-in for the meeting SDK's FileTypeUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;
import java.io.File;

public class FileTypeUtil {
    public static boolean isSupported(String previewAttachment) { return false; }
    public static void copyFile(String s, String s2) {}
    public static File createCacheFile(Context context, String s) { return null; }
    public static String getCacheDirPath(Context context, boolean flag, boolean flag2) { return null; }
    public static Object getCachePath(Context context) { return null; }
}
