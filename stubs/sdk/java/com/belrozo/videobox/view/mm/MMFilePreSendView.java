// Stand-in for the meeting SDK's MMFilePreSendView: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.view.View;
import us.zoom.proguard.PreSendFileInfo;

public class MMFilePreSendView extends View {
    public MMFilePreSendView(Context context) { super(context); }
    public void setIClickListener(IClickListener listener) {}
    public void setFileInfo(PreSendFileInfo info) {}
    public interface IClickListener {
    }
}
