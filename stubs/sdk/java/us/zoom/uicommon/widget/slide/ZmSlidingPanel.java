// Stand-in for the meeting SDK's ZmSlidingPanel: only what the SDK sources here use, plain defaults.
package us.zoom.uicommon.widget.slide;

import android.content.Context;
import android.widget.FrameLayout;
import com.belrozo.videobox.newjoinflow.waitingview.oldui.ZmJoinFlowSmartPreview;

public class ZmSlidingPanel extends FrameLayout {
    public ZmSlidingPanel(Context context) { super(context); }
    public void addSlideView(ZmJoinFlowSmartPreview zmJoinFlowSmartPreview, int i, int i2) {}
}
