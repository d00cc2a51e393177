// Stand-in for the meeting SDK's ZmVideoEffectsActivityBinding: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import us.zoom.common.render.views.ZmAbsRenderView;
import us.zoom.feature.videoeffects.ui.ZmVideoEffectsBottomView;

public class ZmVideoEffectsActivityBinding {
    public final FrameLayout root;
    public final ZmAbsRenderView previewView;
    public final ImageView closeButton;
    public final ImageView switchCameraButton;
    public final ZmVideoEffectsBottomView bottomView;
    private ZmVideoEffectsActivityBinding(FrameLayout root) {
        this.root = root;
        previewView = new ZmAbsRenderView(root.getContext());
        closeButton = new ImageView(root.getContext());
        switchCameraButton = new ImageView(root.getContext());
        bottomView = new ZmVideoEffectsBottomView(root.getContext());
    }
    public static ZmVideoEffectsActivityBinding inflate(LayoutInflater inflater) { return new ZmVideoEffectsActivityBinding(new FrameLayout(inflater.getContext())); }
    public View getRoot() { return root; }
}
