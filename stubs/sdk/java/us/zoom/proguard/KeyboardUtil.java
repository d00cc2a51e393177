// Stand-in for the meeting SDK's KeyboardUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.FragmentActivity;

public class KeyboardUtil {
    public static void hideKeyboard(FragmentActivity fragmentActivity) {}
}
