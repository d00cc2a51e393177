// Stand-in for the meeting SDK's AnnoViewUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.FragmentActivity;

public class AnnoViewUtil {
    public static void dismissAnnoUI(FragmentActivity fragmentActivity) {}
}
