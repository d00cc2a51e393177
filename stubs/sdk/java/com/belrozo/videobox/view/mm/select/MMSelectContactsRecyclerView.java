// Stand-in for the meeting SDK's MMSelectContactsRecyclerView: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm.select;

import com.belrozo.videobox.view.mm.MMSelectContactsListItem;
import java.util.List;

public class MMSelectContactsRecyclerView {
    public int getFirstVisiblePosition() { return 0; }
    public int getLastVisiblePosition() { return 0; }
    public void postDelayed(Runnable runnable, int i) {}

    public static class ListStateSnapshot {
        public MMSelectContactsBaseDataSource.ItemMap getItemMap() { return null; }
        public List<MMSelectContactsListItem> getSelectedItems() { return null; }
        public void putSelectedItems(List list) {}
        public void setItemMap(MMSelectContactsBaseDataSource.ItemMap itemMap) {}
    }
}
