// Stand-in for the meeting SDK's ZmTipShowHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

public class ZmTipShowHelper {
    public static void show(FragmentManager fragmentManager, ZmTipParams zmTipParams) {}
}
