// Stand-in for the meeting SDK's BuddyNameUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.mm.ZoomBuddy;

public class BuddyNameUtil {
    public static String getDisplayName(ZoomBuddy zoomBuddy, Object o) { return null; }
    public static String jidFromEmail(String s) { return null; }
}
