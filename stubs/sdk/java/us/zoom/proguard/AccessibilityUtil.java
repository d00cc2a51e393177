// Stand-in for the meeting SDK's AccessibilityUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;

public class AccessibilityUtil {
    public static boolean isSpokenFeedbackEnabled(Context context) { return false; }
}
