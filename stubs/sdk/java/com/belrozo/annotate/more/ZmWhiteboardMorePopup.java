// Stand-in for the meeting SDK's ZmWhiteboardMorePopup: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.more;

import android.content.Context;
import android.widget.PopupWindow;

public class ZmWhiteboardMorePopup extends PopupWindow {
    public ZmWhiteboardMorePopup(Context context) { super(context); }
    public void setListener(ZmWhiteboardMorePopup.OnMoreListener onMoreListener) {}

    public interface OnMoreListener {
        default void onExport() {}
        default void onFeedback() {}
        default void onMoveToTrash() {}
        default void onView() {}
    }
}
