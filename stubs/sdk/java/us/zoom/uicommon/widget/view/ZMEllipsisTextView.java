// Stand-in for the meeting SDK's ZMEllipsisTextView: only what the SDK sources here use, plain defaults.
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ZMEllipsisTextView extends TextView {
    public ZMEllipsisTextView(Context context) { super(context); }
    public ZMEllipsisTextView(Context context, AttributeSet attributeSet) { super(context, attributeSet); }
    public ZMEllipsisTextView(Context context, AttributeSet attributeSet, int i) { super(context, attributeSet, i); }
    public ZMEllipsisTextView(Context context, AttributeSet attributeSet, int i, int i2) { super(context, attributeSet, i, i2); }
    public void setEllipsisText(String s, int i) {}
}
