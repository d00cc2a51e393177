// Stand-in for the meeting SDK's LegalNoticeQuestionDialog: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

public class LegalNoticeQuestionDialog {
    public static void show(FragmentManager fragmentManager, int i, int i2, int i3) {}
}
