// Stand-in for the meeting SDK's ZmActivityHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.FragmentActivity;

public class ZmActivityHelper {
    public static void onDialogDismissed(FragmentActivity fragmentActivity) {}
}
