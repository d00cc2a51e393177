// Stand-in for the meeting SDK's MenuListAdapter: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.popup.menupopup;

import java.util.List;
import us.zoom.proguard.n3;

public class MenuListAdapter {
    public int currentValue;
    public boolean isColorItem;
    public MenuListAdapter(List<CommonPopupModel> list) {}
    public MenuListAdapter(List<CommonPopupModel> list, boolean flag) {}
    protected void convert(n3 n3, CommonPopupModel commonPopupModel) {}
    public void notifyDataSetChanged() {}
}
