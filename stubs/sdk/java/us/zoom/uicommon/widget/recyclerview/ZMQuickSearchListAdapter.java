// Stand-in for the meeting SDK's ZMQuickSearchListAdapter: only what the SDK sources here use, plain defaults.
package us.zoom.uicommon.widget.recyclerview;

import android.content.Context;
import android.view.ViewGroup;
import java.util.List;
import java.util.function.Predicate;
import us.zoom.proguard.QuickSearchSection;
import us.zoom.proguard.ZMBaseRecyclerAdapter;

public class ZMQuickSearchListAdapter<T> {
    public ZMQuickSearchListAdapter(Context context) {}
    public void addFooter(QuickSearchSection quickSearchSection) {}
    public void addHeader(QuickSearchSection quickSearchSection) {}
    public void addListItem(T t) {}
    public Context getContext() { return null; }
    public int getDataItemViewType(T t, int i) { return 0; }
    public int getFooterCount() { return 0; }
    public int getHeaderCount() { return 0; }
    public Object getItemAt(int i) { return null; }
    public int getTotalItemCount() { return 0; }
    public void notifyItemsChanged(Predicate<T> predicate) {}
    public void onBindDataViewHolder(ZMBaseRecyclerAdapter.BaseViewHolder baseViewHolder, int i, T t) {}
    public void onBindSectionViewHolder(ZMBaseRecyclerAdapter.BaseViewHolder baseViewHolder, int i, ZMQuickSearchAdapter.SectionHeader sectionHeader) {}
    public ZMBaseRecyclerAdapter.BaseViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int i) { return null; }
    public ZMBaseRecyclerAdapter.BaseViewHolder onCreateFooterViewHolder(ViewGroup viewGroup, int i) { return null; }
    public ZMBaseRecyclerAdapter.BaseViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int i) { return null; }
    public ZMBaseRecyclerAdapter.BaseViewHolder onCreateSectionViewHolder(ViewGroup viewGroup, int i) { return null; }
    public void refreshAll() {}
    public void refreshItem(T t) {}
    public void refreshItemAt(int i) {}
    public void removeHeader(QuickSearchSection quickSearchSection) {}
    public void removeListItem(T t) {}
    public void setData(List list, Object o) {}
    public void setOnItemClickListener(ZMQuickSearchAdapter.OnItemClickListener onItemClickListener) {}
    public void setQuickSearchEnabled(boolean flag) {}
    public void updateListItem(T t) {}
}
