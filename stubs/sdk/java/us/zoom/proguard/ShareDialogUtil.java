// Stand-in for the meeting SDK's ShareDialogUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

public class ShareDialogUtil {
    public static void dismiss(FragmentManager fragmentManager) {}
}
