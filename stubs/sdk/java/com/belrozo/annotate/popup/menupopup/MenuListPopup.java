// Stand-in for the meeting SDK's MenuListPopup: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import java.util.List;

public class MenuListPopup extends PopupWindow {
    public MenuListPopup(Context context, int i) {}
    public MenuListPopup(Context context, int i, MenuListAdapter menuListAdapter) {}
    protected int getLayoutId() { return 0; }
    protected boolean isColorItem() { return false; }
    public void setData(List list) {}
    public void setListener(MenuListPopup.OnPopupFuncSelectedListener onPopupFuncSelectedListener) {}
    public void setSelectedValue(int i) {}
    public void showMenubarPopup(View view, int i, int i2) {}

    public interface OnPopupFuncSelectedListener {
        void onPopupFuncSelect(int i, int i2);
    }
}
