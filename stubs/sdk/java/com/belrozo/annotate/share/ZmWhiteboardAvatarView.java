// Stand-in for the meeting SDK's ZmWhiteboardAvatarView: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.share;

import android.content.Context;
import android.widget.FrameLayout;
import java.util.ArrayList;

public class ZmWhiteboardAvatarView extends FrameLayout {
    public ZmWhiteboardAvatarView(Context context) { super(context); }
    public void refresh() {}
    public void showList(ArrayList arrayList, int i, boolean flag) {}
}
