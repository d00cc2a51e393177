// Stand-in for the meeting SDK's ShareWhiteboardHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.ConfActivity;

public class ShareWhiteboardHelper {
    public static void onPermissionChanged(ConfActivity confActivity, boolean flag) {}
}
