// Stand-in for the meeting SDK's MenuListAdapter: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.popup.menupopup;

import java.util.List;
import us.zoom.proguard.ItemViewHolder;

public class MenuListAdapter {
    public int currentValue;
    public boolean isColorItem;
    public MenuListAdapter(List<CommonPopupModel> list) {}
    public MenuListAdapter(List<CommonPopupModel> list, boolean flag) {}
    protected void convert(ItemViewHolder itemViewHolder, CommonPopupModel commonPopupModel) {}
    public void notifyDataSetChanged() {}
}
