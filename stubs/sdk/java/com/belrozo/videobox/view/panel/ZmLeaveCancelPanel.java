// Stand-in for the meeting SDK's ZmLeaveCancelPanel: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.widget.FrameLayout;
import us.zoom.proguard.LeaveMeetingAction;

public class ZmLeaveCancelPanel extends FrameLayout {
    public ZmLeaveCancelPanel(Context context) { super(context); }
    public void show(LeaveMeetingAction leaveMeetingAction) {}
}
