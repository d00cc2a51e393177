// Stand-in for the meeting SDK's ActionSheetHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

public class ActionSheetHelper {
    public static boolean dismiss(FragmentManager fragmentManager, String s) { return false; }
    public static boolean shouldShow(FragmentManager fragmentManager, String s, Object o) { return false; }
}
