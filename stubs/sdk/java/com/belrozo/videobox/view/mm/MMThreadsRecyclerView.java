// Stand-in for the meeting SDK's MMThreadsRecyclerView: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import us.zoom.proguard.ChatOption;
import us.zoom.proguard.NavContext;
import us.zoom.proguard.ZoomInstance;

public class MMThreadsRecyclerView extends RecyclerView {
    public MMThreadsRecyclerView(Context context) { super(context); }
    public MMThreadsRecyclerView(Context context, AttributeSet attributeSet) { super(context, attributeSet); }
    public MMThreadsRecyclerView(Context context, AttributeSet attributeSet, int i) { super(context, attributeSet, i); }
    public ChatOption getChatOption() { return null; }
    public ZoomInstance getMessengerInst() { return null; }
    public NavContext getNavContext() { return null; }
    protected boolean isMyMessage(ZoomMessage zoomMessage) { return false; }
}
