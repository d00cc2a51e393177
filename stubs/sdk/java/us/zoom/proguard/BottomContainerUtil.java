// Stand-in for the meeting SDK's BottomContainerUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;

public class BottomContainerUtil {
    public static boolean isEnabled() { return false; }
    public static boolean isNewToolbarEnabled(Context context) { return false; }
}
