// Stand-in for the meeting SDK's ArrowPopup: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;
import android.view.View;

public class ArrowPopup {
    public ArrowPopup(Context context, boolean flag) {}
    public static int getToolbarResIdByAligh(int i, boolean flag) { return 0; }
    public void setListener(MenuListPopup.OnPopupFuncSelectedListener onPopupFuncSelectedListener) {}
    public void setSelectedValue(int i) {}
    public void showMenubarPopup(View view, int i, int i2) {}
}
