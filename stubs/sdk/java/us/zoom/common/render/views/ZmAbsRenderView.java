// Stand-in for the meeting SDK's ZmAbsRenderView: only what the SDK sources here use, plain defaults.
package us.zoom.common.render.views;

import android.content.Context;
import android.widget.FrameLayout;
import us.zoom.common.render.RenderStatus;

public class ZmAbsRenderView extends FrameLayout {
    public ZmAbsRenderView(Context context) { super(context); }
    public void init(Context context, Object type, boolean b1, boolean b2) {}
    public void startRunning(Object renderInfo) {}
    public void stopRunning() {}
    public void release() {}
    public void setRoundRadius(int radius) {}
    public Object getRenderInfo() { return null; }
    public void addOnRenderStatusChangedListener(OnRenderStatusChangedListener listener) {}
    public void removeAllOnRenderStatusChangedListener() {}
    public interface OnRenderStatusChangedListener {
        void onStatusChanged(RenderStatus oldStatus, RenderStatus newStatus);
    }
}
