// Stand-in for the meeting SDK's OnItemChildClickListener: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.view.View;

public interface OnItemChildClickListener {
    default void onItemChildClick(BaseItemAdapter<?, ?> baseItemAdapter, View view, int i) {}
    default void onItemChildClick(BaseRecyclerAdapter<?, ?> baseRecyclerAdapter, View view, int i) {}
}
