// Stand-in for the meeting SDK's BrowserUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;

public class BrowserUtil {
    public static void openUrl(Context context, Object o) {}
}
