// Stand-in for the meeting SDK's ImmersiveUI: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public interface ImmersiveUI {
    default void applyImmersiveView(boolean flag) {}
    default void checkShowDownloadBar() {}
    default void checkShowImmersiveTip(int i) {}
    default void destroyDownloadBar() {}
    default void destroyImmersiveView(boolean flag) {}
    default void lockImmersiveGalleryView(boolean flag) {}
}
