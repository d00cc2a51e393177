// Stand-in for the meeting SDK's StatusBarHeightUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;

public class StatusBarHeightUtil {
    public static int getStatusBarHeight(Context context) { return 0; }
}
