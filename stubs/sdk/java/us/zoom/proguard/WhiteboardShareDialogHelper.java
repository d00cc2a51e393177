// Stand-in for the meeting SDK's WhiteboardShareDialogHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.FragmentActivity;

public class WhiteboardShareDialogHelper {
    public static void showNoHostDialog(FragmentActivity fragmentActivity, int i, boolean flag) {}
}
