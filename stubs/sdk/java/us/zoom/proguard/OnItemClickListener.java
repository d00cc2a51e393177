// Stand-in for the meeting SDK's OnItemClickListener: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.view.View;

public interface OnItemClickListener {
    default void onItemClick(BaseRecyclerAdapter<?, ?> baseRecyclerAdapter, View view, int i) {}
}
