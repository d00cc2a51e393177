// Stand-in for the meeting SDK's ZmSpannableBuilder: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;

public class ZmSpannableBuilder extends SpannableStringBuilder {
    public ZmSpannableBuilder() {}
    public void appendWithSpans(String s, StyleSpan styleSpan, ClickableSpan clickableSpan) {}
}
