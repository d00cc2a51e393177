// Stand-in for the meeting SDK's AnnoWindow: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate;

import android.text.SpannableString;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.render.AnnotateTextData;

public class AnnoWindow {
    public void cancelSelect() {}
    public void editingCDCTextEnded(AnnotationProtos.CDCTextInfo cDCTextInfo) {}
    public void editingCDCTextSetHasTextWidth(boolean flag) {}
    public void editingCDCTextSizeChanged(float f, float f2) {}
    public float getNaturalSizeCDCText(SpannableString spannableString, float f, int i, int i2) { return 0f; }
    public void notifyCDCTextSelectChange(AnnotationProtos.CDCTextSelStyles cDCTextSelStyles) {}
    public void updateNoteAndText(AnnotateTextData annotateTextData) {}
}
