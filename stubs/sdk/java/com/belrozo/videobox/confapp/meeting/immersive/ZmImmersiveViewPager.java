// Stand-in for the meeting SDK's ZmImmersiveViewPager: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp.meeting.immersive;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import us.zoom.uicommon.activity.ZMActivity;

public class ZmImmersiveViewPager extends ViewPager {
    public ZmImmersiveViewPager(Context context) { super(context); }
    public void applyView(ZMActivity zMActivity) {}
    public void destroyView() {}
    public void lockImmersiveGalleryView(boolean flag) {}
}
