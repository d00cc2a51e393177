// Stand-in for the meeting SDK's ZmTimeFormatUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;

public class ZmTimeFormatUtils {
    public static String formatRetentionPeriod(Context context, int i, int i2, int i3) { return null; }
}
