// Stand-in for the meeting SDK's MMSelectContactsListItemView: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.widget.LinearLayout;

public class MMSelectContactsListItemView extends LinearLayout {
    public MMSelectContactsListItemView(Context context) { super(context); }
    public void bindEmail(Object o, boolean flag) {}
    public void setAvatar(int i) {}
    public void setCheckVisible(boolean flag) {}
    public void setContactsDesc(String s) {}
    public void setHidePresencePanel(boolean flag) {}
    public void setScreenName(String s) {}
    public void showAddExternalUserLayout(boolean flag) {}
    public void showPlaceholder(int i, int i2) {}
}
