// Stand-in for the meeting SDK's PresenceStateView: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view;

import android.content.Context;
import android.widget.FrameLayout;

public class PresenceStateView extends FrameLayout {
    public PresenceStateView(Context context) { super(context); }
    public void initPresenceState() {}
}
