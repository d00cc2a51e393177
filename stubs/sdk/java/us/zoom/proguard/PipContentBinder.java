// Stand-in for the meeting SDK's PipContentBinder: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.conference.ui.view.ZmMainPipContentLayout;

public class PipContentBinder {
    public void bind(ZmMainPipContentLayout zmMainPipContentLayout) {}
}
