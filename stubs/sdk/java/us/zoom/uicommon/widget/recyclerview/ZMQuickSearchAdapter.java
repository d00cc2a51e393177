// Stand-in for the meeting SDK's ZMQuickSearchAdapter: only what the SDK sources here use, plain defaults.
package us.zoom.uicommon.widget.recyclerview;

import android.view.View;
import us.zoom.proguard.ZMBaseRecyclerAdapter;

public class ZMQuickSearchAdapter {

    public static class SectionHeader {
        public CharSequence getKey() { return null; }
        public CharSequence getTitle() { return null; }
    }

    public interface OnItemClickListener<T1, T2, T3> {
        default void onFooterClick(ZMBaseRecyclerAdapter.BaseViewHolder baseViewHolder, View view, int i, T1 t) {}
        default void onHeaderClick(ZMBaseRecyclerAdapter.BaseViewHolder baseViewHolder, View view, int i, T1 t) {}
        default void onItemClick(ZMBaseRecyclerAdapter.BaseViewHolder baseViewHolder, View view, int i, T2 t) {}
    }
}
