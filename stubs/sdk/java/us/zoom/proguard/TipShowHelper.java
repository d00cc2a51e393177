// Stand-in for the meeting SDK's TipShowHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

public class TipShowHelper {
    public static void show(FragmentManager fragmentManager, Object o, TipMessage tipMessage, int i) {}
}
