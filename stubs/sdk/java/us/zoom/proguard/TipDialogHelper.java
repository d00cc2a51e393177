// Stand-in for the meeting SDK's TipDialogHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

public class TipDialogHelper {
    public static void dismiss(FragmentManager fragmentManager) {}
    public static void show(FragmentManager fragmentManager, TipMessage tipMessage) {}
    public static void updateMessage(FragmentManager fragmentManager, String s) {}
}
