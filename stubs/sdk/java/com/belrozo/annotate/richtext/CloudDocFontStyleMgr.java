// Stand-in for the meeting SDK's CloudDocFontStyleMgr: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.richtext;

import androidx.appcompat.widget.AppCompatEditText;
import com.belrozo.annotate.ZmAnnotationInstance;

public class CloudDocFontStyleMgr implements ZmAnnotationInstance.IAnnoModule {
    public void applyStyle(AppCompatEditText appCompatEditText, int i, int i2, int i3, int i4) {}
    public void setEditText(AppCompatEditText appCompatEditText) {}
    public void setSpan(AppCompatEditText appCompatEditText, int i, int i2) {}
}
