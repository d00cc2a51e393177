// Stand-in for the meeting SDK's LinePopup: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.popup.toolbarpopup;

import android.content.Context;
import android.widget.PopupWindow;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

public class LinePopup extends PopupWindow {
    public static final int LINE = 5;
    public LinePopup(Context context) { super(context); }
    public int getSelectedValue() { return 0; }
    public static int getToolbarContentDesByLineType(int i) { return 0; }
    public static int getToolbarResIdByLineType(int i) { return 0; }
    public void setListener(MenuListPopup.OnPopupFuncSelectedListener onPopupFuncSelectedListener) {}
    public void setSelectedValue(int i) {}
}
