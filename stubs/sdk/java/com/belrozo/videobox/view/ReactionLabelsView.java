// Stand-in for the meeting SDK's ReactionLabelsView: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view;

import android.content.Context;
import android.widget.LinearLayout;
import com.belrozo.videobox.view.mm.MMMessageItem;
import us.zoom.proguard.ZoomInstance;

public class ReactionLabelsView extends LinearLayout {
    public ReactionLabelsView(Context context) { super(context); }
    public void bindLabels(MMMessageItem mMMessageItem, Object o, ZoomInstance zoomInstance) {}
    public void bindReactionLabels(MMMessageItem mMMessageItem, Object o, ZoomInstance zoomInstance) {}
    public void bindReactions(MMMessageItem mMMessageItem, Object o, ZoomInstance zoomInstance) {}
    public void setLabels(MMMessageItem mMMessageItem, Object o, ZoomInstance zoomInstance) {}
}
