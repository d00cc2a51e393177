// Stand-in for the meeting SDK's ZmKeyboardDetector2: only what the SDK sources here use, plain defaults.
package us.zoom.uicommon.utils;

import androidx.fragment.app.FragmentActivity;
import us.zoom.uicommon.widget.view.ZMKeyboardDetector;

public class ZmKeyboardDetector2 {
    public void addListener(ZMKeyboardDetector.KeyboardListener keyboardListener) {}
    public static ZmKeyboardDetector2 from(FragmentActivity fragmentActivity) { return null; }
    public int getKeyboardHeight() { return 0; }
    public void removeListener(ZMKeyboardDetector.KeyboardListener keyboardListener) {}
}
