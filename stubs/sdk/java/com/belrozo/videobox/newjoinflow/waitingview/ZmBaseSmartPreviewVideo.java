// Stand-in for the meeting SDK's ZmBaseSmartPreviewVideo: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.newjoinflow.waitingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZmBaseSmartPreviewVideo extends FrameLayout {
    public boolean stopped;
    public ZmBaseSmartPreviewVideo(Context context) { super(context); }
    public ZmBaseSmartPreviewVideo(Context context, AttributeSet attributeSet) { super(context, attributeSet); }
    public ZmBaseSmartPreviewVideo(Context context, AttributeSet attributeSet, int i) { super(context, attributeSet, i); }
    public ZmBaseSmartPreviewVideo(Context context, AttributeSet attributeSet, int i, int i2) { super(context, attributeSet, i, i2); }
    public void onVideoRotationChanged(int i) {}
    public void refreshAudioStatus() {}
    public void refreshPreview() {}
    public void refreshVideoStatus() {}
    public void setJbhMode(boolean flag) {}
    public void stopPreview() {}
}
