// Stand-in for the meeting SDK's FragmentDialogUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

public class FragmentDialogUtil {
    public static void dismissAnnoDialogs(FragmentManager fragmentManager) {}
}
