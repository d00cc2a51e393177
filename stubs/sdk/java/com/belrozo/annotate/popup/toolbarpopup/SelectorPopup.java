// Stand-in for the meeting SDK's SelectorPopup: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.popup.toolbarpopup;

import android.content.Context;
import android.widget.PopupWindow;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

public class SelectorPopup extends PopupWindow {
    public static final int SELECTOR = 6;
    public SelectorPopup(Context context) { super(context); }
    public int getSelectedValue() { return 0; }
    public static int getToolbarResIdOfSelectType(int i) { return 0; }
    public void setListener(MenuListPopup.OnPopupFuncSelectedListener onPopupFuncSelectedListener) {}
    public void setSelectedValue(int i) {}
}
