// Stand-in for the meeting SDK's ZmWhiteboardMoreViewPopup: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.more;

import android.content.Context;
import android.widget.PopupWindow;

public class ZmWhiteboardMoreViewPopup extends PopupWindow {
    public ZmWhiteboardMoreViewPopup(Context context) { super(context); }
}
