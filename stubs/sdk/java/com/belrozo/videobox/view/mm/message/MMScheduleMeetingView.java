// Stand-in for the meeting SDK's MMScheduleMeetingView: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import com.belrozo.videobox.view.mm.MMMessageItem;

public class MMScheduleMeetingView extends LinearLayout {
    public MMScheduleMeetingView(Context context) { super(context); }
    public View getAction() { return null; }
    public void setMmMessageItem(MMMessageItem mMMessageItem) {}
    public void setMmScheduleMeetingCallback(Object o) {}
}
