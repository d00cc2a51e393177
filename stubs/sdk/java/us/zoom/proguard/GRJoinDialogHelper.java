// Stand-in for the meeting SDK's GRJoinDialogHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

public class GRJoinDialogHelper {
    public static void show(FragmentManager fragmentManager) {}
}
