// Stand-in for the meeting SDK's ZMKeyboardDetector: only what the SDK sources here use, plain defaults.
package us.zoom.uicommon.widget.view;

public class ZMKeyboardDetector {

    public interface KeyboardListener {
        default void onKeyboardClosed() {}
        default void onKeyboardOpen() {}
    }
}
