// Stand-in for the meeting SDK's ZMPopupWindow: only what the SDK sources here use, plain defaults.
package us.zoom.uicommon.widget.popwindow;

import android.view.View;
import android.widget.PopupWindow;

public class ZMPopupWindow extends PopupWindow {
    public ZMPopupWindow(View view, int i, int i2) { super(view, i, i2); }
}
