// Stand-in for the meeting SDK's ConfActivityHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;
import us.zoom.uicommon.activity.ZMActivity;

public class ConfActivityHelper {
    public static boolean isKeyEventBlocked(ZMActivity zMActivity) { return false; }
    public static void returnToConf(Context context) {}
}
