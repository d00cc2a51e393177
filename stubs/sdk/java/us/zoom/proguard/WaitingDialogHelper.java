// Stand-in for the meeting SDK's WaitingDialogHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

public class WaitingDialogHelper {
    public static void show(int i, boolean flag, FragmentManager fragmentManager, String s) {}
}
