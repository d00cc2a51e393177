// Stand-in for the meeting SDK's ZmTipDismissHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

public class ZmTipDismissHelper {
    public static void dismiss(FragmentManager fragmentManager, Object o) {}
}
