// Stand-in for the meeting SDK's ZMRecyclerView: only what the SDK sources here use, plain defaults.
package us.zoom.uicommon.widget.recyclerview;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import us.zoom.proguard.SpaceItemDecoration;

public class ZMRecyclerView extends RecyclerView {
    public ZMRecyclerView(Context context) { super(context); }
    public void addItemDecoration(SpaceItemDecoration spaceItemDecoration) {}
}
