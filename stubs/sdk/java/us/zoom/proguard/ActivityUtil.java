// Stand-in for the meeting SDK's ActivityUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;

public class ActivityUtil {
    public static boolean isActivityDestroyed(Context context) { return false; }
    public static boolean isCameraPicPermitted(Context context) { return false; }
    public static boolean isGridMode() { return false; }
    public static boolean isTablet(Context context) { return false; }
}
