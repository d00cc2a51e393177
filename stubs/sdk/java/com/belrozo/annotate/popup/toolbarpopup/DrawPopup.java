// Stand-in for the meeting SDK's DrawPopup: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.popup.toolbarpopup;

import android.content.Context;
import android.widget.PopupWindow;

public class DrawPopup extends PopupWindow {
    public static final int PEN = 4;
    public DrawPopup(Context context) { super(context); }
    public int getLastPenMode() { return 0; }
    public int getLastPenThickness() { return 0; }
    public static int getToolbarContentDesByPenType(int i) { return 0; }
    public static int getToolbarResIdByPenType(int i) { return 0; }
    public void setListener(DrawPopup.OnDrawPopupListener onDrawPopupListener) {}
    public void setPenMode(int i) {}
    public void setPenThickness(int i) {}

    public interface OnDrawPopupListener {
        default void onDrawPenChange(int i) {}
        default void onDrawThinnessChange(int i) {}
    }
}
