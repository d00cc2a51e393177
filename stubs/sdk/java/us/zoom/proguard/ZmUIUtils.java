// Stand-in for the meeting SDK's ZmUIUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;

public class ZmUIUtils {
    public static int dip2px(Context context, float f) { return 0; }
}
