// Stand-in for the meeting SDK's ZmBaseThumbnailRenderView: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.video;

public class ZmBaseThumbnailRenderView {

    public interface OnEventListener {
        default void onClick() {}
        default void onDoubleClick() {}
        default void onLongClick() {}
    }

    public interface EventListener {
        default void onClick() {}
        default void onPressed() {}
        default void onReleased() {}
    }
}
