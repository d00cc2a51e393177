// Stand-in for the meeting SDK's MMSelectContactsDataSet: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm.select;

import com.belrozo.videobox.view.mm.MMSelectContactsListItem;
import java.util.List;

public class MMSelectContactsDataSet {
    public void add(MMSelectContactsListItem mMSelectContactsListItem) {}
    public void addEmail(String s) {}
    public void addItem(MMSelectContactsListItem mMSelectContactsListItem) {}
    public void addSelected(MMSelectContactsListItem mMSelectContactsListItem) {}
    public MMSelectContactsDataSet.UpdateType applyUpdate(MMSelectContactsListItem mMSelectContactsListItem) { return null; }
    public void clear() {}
    public MMSelectContactsListItem findByEmail(String s) { return null; }
    public MMSelectContactsListItem findById(String s) { return null; }
    public MMSelectContactsListItem findItem(String s, int i) { return null; }
    public MMSelectContactsListItem get(int i) { return null; }
    public int getCount() { return 0; }
    public MMSelectContactsListItem getItem(int i) { return null; }
    public List<MMSelectContactsListItem> getItems() { return null; }
    public void remove(String s) {}
    public MMSelectContactsListItem removeByJid(String s) { return null; }
    public MMSelectContactsListItem removeByKey(String s) { return null; }
    public void removeItem(String s) {}
    public int size() { return 0; }
    public void sort() {}

    public enum UpdateType {
        REMOVE, ADD, UPDATE;
    }
}
