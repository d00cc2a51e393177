// Stand-in for the meeting SDK's ZmImmersiveDownloadBar: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp.meeting.immersive;

import android.view.View;
import us.zoom.uicommon.activity.ZMActivity;

public class ZmImmersiveDownloadBar {
    public ZmImmersiveDownloadBar(ZMActivity zMActivity, int i) {}
    public void dismiss() {}
    public void show(View view) {}
}
