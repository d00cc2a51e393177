// Stand-in for the meeting SDK's ZmLeaveBasePanel: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZmLeaveBasePanel extends FrameLayout {
    public ZmLeaveBasePanel(Context context, AttributeSet attributeSet, int i) { super(context, attributeSet, i); }
    protected void initViews(Context context) {}
    public void refreshBackStage() {}
}
