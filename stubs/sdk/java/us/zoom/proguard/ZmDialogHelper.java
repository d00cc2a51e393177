// Stand-in for the meeting SDK's ZmDialogHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

public class ZmDialogHelper {
    public static boolean shouldShow(FragmentManager fragmentManager, String s, Object o) { return false; }
}
