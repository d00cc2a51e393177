// Stand-in for the meeting SDK's BaseToolbarPopup: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.popup;

import android.content.Context;
import android.widget.PopupWindow;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

public class BaseToolbarPopup extends PopupWindow {
    public int showLocX;
    public int showLocY;
    public BaseToolbarPopup(Context context) { super(context); }
    public BaseToolbarPopup(Context context, boolean flag) {}
    protected void afterShow() {}
    protected int getLayoutId() { return 0; }
    public int getSelectedValue() { return 0; }
    public void setListener(MenuListPopup.OnPopupFuncSelectedListener onPopupFuncSelectedListener) {}
    public void setSelectedValue(int i) {}
    protected boolean shouldDismissWhenTouchOutSide() { return false; }
}
