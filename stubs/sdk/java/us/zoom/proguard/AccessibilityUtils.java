// Stand-in for the meeting SDK's AccessibilityUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;

public class AccessibilityUtils {
    public static boolean isAccessibilityEnabled(Context context) { return false; }
}
