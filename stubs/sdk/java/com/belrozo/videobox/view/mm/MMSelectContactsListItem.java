// Stand-in for the meeting SDK's MMSelectContactsListItem: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;
import us.zoom.proguard.BitmapLruCache;

public class MMSelectContactsListItem extends MMBuddyItem {
    public MMSelectContactsListItem(ZmBuddyMetaInfo zmBuddyMetaInfo) {}
    public void bindView(MMSelectContactsListItemView mMSelectContactsListItemView, boolean flag, boolean flag2, BitmapLruCache bitmapLruCache, boolean flag3, boolean flag4, Object o, boolean flag5, boolean flag6) {}
    public ZmBuddyMetaInfo getAddrBookItem() { return null; }
    public String getEmail() { return null; }
    public String getScreenName() { return null; }
    public boolean isAlmostThere() { return false; }
    public boolean isAlternativeHost() { return false; }
    public boolean isBlockedByIB(Object o) { return false; }
    public boolean isChecked() { return false; }
    public boolean isDisabled() { return false; }
    public boolean isIncludeExternal() { return false; }
    public boolean isNeedToShowAddExternalUserLayout() { return false; }
    public boolean isNoMatches() { return false; }
    public void setAlmostThere(boolean flag) {}
    public void setAlternativeHost(boolean flag) {}
    public void setClickedOnAddExternalContactShareLink(boolean flag) {}
    public void setIncludeExternal(boolean flag) {}
    public void setIsChecked(boolean flag) {}
    public void setIsDisabled(boolean flag) {}
    public void setNeedToShowAddExternalUserLayout(Object o) {}
    public void setNoMatches(boolean flag) {}
    public void setNote(Object o) {}
    public void setShowNotes(boolean flag) {}
}
