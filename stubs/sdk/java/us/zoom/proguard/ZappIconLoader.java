// Stand-in for the meeting SDK's ZappIconLoader: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function1;

public class ZappIconLoader {
    public void loadIconPath(FragmentActivity fragmentActivity, String s, Function1 function1) {}
}
