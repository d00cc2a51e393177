// Stand-in for the meeting SDK's ThumbnailRenderView: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.video;

import android.content.Context;
import android.widget.FrameLayout;

public class ThumbnailRenderView extends FrameLayout {
    public ThumbnailRenderView(Context context) { super(context); }
    public Object getConfInstType() { return null; }
    public Object getUserId() { return null; }
    public void init(Object o, Object o2, boolean flag, boolean flag2) {}
    public void release() {}
    public void setEventListener(ZmBaseThumbnailRenderView.EventListener eventListener) {}
    public void setShowShare(boolean flag) {}
    public void startRunning(int i, long l) {}
    public void stopRunning() {}
    public void updateSize(boolean flag, Object o, Object o2) {}
}
