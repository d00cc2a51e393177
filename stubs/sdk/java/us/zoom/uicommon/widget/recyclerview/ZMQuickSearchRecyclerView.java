// Stand-in for the meeting SDK's ZMQuickSearchRecyclerView: only what the SDK sources here use, plain defaults.
package us.zoom.uicommon.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;
import com.belrozo.videobox.view.mm.RecentSessionsAdapter;

public class ZMQuickSearchRecyclerView extends RecyclerView {
    public ZMQuickSearchRecyclerView(Context context) { super(context); }
    public ZMQuickSearchRecyclerView(Context context, AttributeSet attributeSet) { super(context, attributeSet); }
    public ZMQuickSearchRecyclerView(Context context, AttributeSet attributeSet, int i) { super(context, attributeSet, i); }
    public void initRecyclerView() {}
    public void setAdapter(RecentSessionsAdapter recentSessionsAdapter) {}
}
