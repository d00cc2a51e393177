// Stand-in for the meeting SDK's AppsTipHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

public class AppsTipHelper {
    public static void dismiss(FragmentManager fragmentManager, String s) {}
}
