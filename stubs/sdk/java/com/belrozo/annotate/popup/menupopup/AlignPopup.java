// Stand-in for the meeting SDK's AlignPopup: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;
import android.view.View;

public class AlignPopup {
    public static final int ALIGN_START_RESOURCE_ID = 3;
    public AlignPopup(Context context) {}
    public void dismiss() {}
    public static int getToolbarResIdByAligh(int i) { return 0; }
    public static boolean isHorizontal(int i) { return false; }
    public static boolean isVertical(int i) { return false; }
    public void setCurrentHorAlign(int i) {}
    public void setCurrentVerAlign(int i) {}
    public void setListener(MenuListPopup.OnPopupFuncSelectedListener onPopupFuncSelectedListener) {}
    public void showMenubarPopup(View view, int i, int i2) {}
}
