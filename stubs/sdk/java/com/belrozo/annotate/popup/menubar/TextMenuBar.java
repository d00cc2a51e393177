// Stand-in for the meeting SDK's TextMenuBar: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import com.belrozo.annotate.popup.menubar.cdc.CDCNoteConfigSaver;
import com.belrozo.annotate.popup.menubar.cdc.MenuItemStatus;

public class TextMenuBar extends CommonTextMenuBar {
    public TextMenuBar(FragmentActivity fragmentActivity, CDCNoteConfigSaver cDCNoteConfigSaver) { super(fragmentActivity, cDCNoteConfigSaver); }
    public TextMenuBar(Context context, CDCNoteConfigSaver cDCNoteConfigSaver, boolean flag) { super(null, null); }
    protected MutableLiveData<MenuItemStatus> getColorLiveData() { return null; }
    protected int getDefaultColor() { return 0; }
    protected boolean shouldDismissWhenTouchOutSide() { return false; }
    public void showMenubarPopup(View view, int i, int i2) {}
}
