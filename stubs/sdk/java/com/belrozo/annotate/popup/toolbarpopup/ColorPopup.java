// Stand-in for the meeting SDK's ColorPopup: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.popup.toolbarpopup;

import android.content.Context;
import android.widget.PopupWindow;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

public class ColorPopup extends PopupWindow {
    public ColorPopup(Context context) { super(context); }
    public static int getToolbarResIdByColor(int i) { return 0; }
    public void setListener(MenuListPopup.OnPopupFuncSelectedListener onPopupFuncSelectedListener) {}
    public void setSelectedValue(int i) {}
}
