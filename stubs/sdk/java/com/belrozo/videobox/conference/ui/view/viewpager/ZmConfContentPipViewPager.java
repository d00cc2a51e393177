// Stand-in for the meeting SDK's ZmConfContentPipViewPager: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.conference.ui.view.viewpager;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;

public class ZmConfContentPipViewPager extends ViewPager {
    public ZmConfContentPipViewPager(Context context) { super(context); }
    public void showContent(boolean flag) {}
}
