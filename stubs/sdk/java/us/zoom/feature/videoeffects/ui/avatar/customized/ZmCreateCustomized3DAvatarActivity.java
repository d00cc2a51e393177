// Stand-in for the meeting SDK's ZmCreateCustomized3DAvatarActivity: only what the SDK sources here use, plain defaults.
package us.zoom.feature.videoeffects.ui.avatar.customized;

import android.content.Context;
import us.zoom.uicommon.activity.ZMActivity;

public class ZmCreateCustomized3DAvatarActivity extends ZMActivity {
    public static void start(Context context, int index, int count) {}
}
