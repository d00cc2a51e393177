// Stand-in for the meeting SDK's ReactionViewUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;
import android.widget.ImageView;

public class ReactionViewUtil {
    public static boolean canShowClap(Context context) { return false; }
    public static void updateClapAudioIcon(ImageView imageView) {}
}
