// Stand-in for the meeting SDK's ZMTip: only what the SDK sources here use, plain defaults.
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ZMTip extends LinearLayout {
    public ZMTip(Context context) { super(context); }
    public void setAnchor(View view, int i) {}
    public void setBorderColor(int i) {}
    public void setCornerArcSize(int i) {}
    public void setForceEnableMargin(boolean flag) {}
    public void setShadow(float f, int i, int i2, int i3) {}
}
