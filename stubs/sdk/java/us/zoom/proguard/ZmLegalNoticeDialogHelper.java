// Stand-in for the meeting SDK's ZmLegalNoticeDialogHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

public class ZmLegalNoticeDialogHelper {
    public static Object findDialog(FragmentManager fragmentManager, int i) { return null; }
    public static void showDialog(FragmentManager fragmentManager, int i, int i2, int i3) {}
}
