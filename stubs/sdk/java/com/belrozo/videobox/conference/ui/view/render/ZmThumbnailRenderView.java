// Stand-in for the meeting SDK's ZmThumbnailRenderView: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.conference.ui.view.render;

import android.content.Context;
import android.widget.FrameLayout;
import com.belrozo.videobox.view.video.ZmBaseThumbnailRenderView;

public class ZmThumbnailRenderView extends FrameLayout {
    public ZmThumbnailRenderView(Context context) { super(context); }
    public ZmThumbnailRenderView.RenderingUnit getRenderingUnit() { return null; }
    public void init(Context context, Object o, boolean flag, boolean flag2) {}
    public void refreshRenderUnit() {}
    public void setBorder(int i, int i2) {}
    public void setDefaultRatio(float f) {}
    public void setEventListener(ZmBaseThumbnailRenderView.OnEventListener onEventListener) {}
    public void startRunning(int i, long l) {}
    public void stopRunning() {}
    public void updateContainerSize(int i, int i2) {}

    public static class RenderingUnit {
        public void onActiveVideoChanged() {}
        public void onAfterSwitchCamera() {}
        public void onAttentionWhitelistChanged() {}
        public void onAvatarPermissionChanged() {}
        public void onBeforeSwitchCamera() {}
        public void onNetworkRestrictionModeChanged() {}
        public void onPictureReady() {}
        public void onVideoFocusModeWhitelistChanged() {}
        public void onVideoStatusChanged() {}
    }
}
