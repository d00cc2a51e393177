// Stand-in for the meeting SDK's ZMViewPager: only what the SDK sources here use, plain defaults.
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import androidx.viewpager.widget.ViewPager;

public class ZMViewPager extends ViewPager {
    public ZMViewPager(Context context, AttributeSet attributeSet) { super(context, attributeSet); }
    protected String getTAG() { return null; }
    public boolean isDisableKeyEvent(KeyEvent keyEvent) { return false; }
    public boolean isDisableScroll(int i) { return false; }
}
