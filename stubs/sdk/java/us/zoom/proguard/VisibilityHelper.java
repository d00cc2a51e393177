// Stand-in for the meeting SDK's VisibilityHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;
import android.widget.ImageView;

public class VisibilityHelper {
    public static void focus(ImageView imageView) {}
    public static boolean isEnabled(Context context) { return false; }
}
