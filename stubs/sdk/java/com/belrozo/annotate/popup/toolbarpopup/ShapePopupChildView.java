// Stand-in for the meeting SDK's ShapePopupChildView: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.popup.toolbarpopup;

import android.content.Context;
import android.widget.FrameLayout;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;
import java.util.ArrayList;

public class ShapePopupChildView extends FrameLayout {
    public ShapePopupChildView(Context context) { super(context); }
    public void doSearch(String s) {}
    public int getCurrentValue() { return 0; }
    public boolean isEmpty() { return false; }
    public void setList(ArrayList arrayList) {}
    public void setListener(MenuListPopup.OnPopupFuncSelectedListener onPopupFuncSelectedListener) {}
    public void setSelectedValue(int i) {}
    public void setTypeAndInitData(int i) {}
    public void showLessOrMoreView(boolean flag) {}
}
