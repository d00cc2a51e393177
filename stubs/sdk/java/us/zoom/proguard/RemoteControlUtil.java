// Stand-in for the meeting SDK's RemoteControlUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.widget.ImageView;
import com.belrozo.videobox.ConfActivity;

public class RemoteControlUtil {
    public static void bindButton(ConfActivity confActivity, ImageView imageView) {}
    public static boolean isRemoteControlActive(AbsVideoSceneMgr absVideoSceneMgr) { return false; }
}
