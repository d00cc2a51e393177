// Stand-in for the meeting SDK's ViewUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.conference.ui.view.viewpager.ZmGalleryViewPager;
import us.zoom.uicommon.activity.ZMActivity;

public class ViewUtils {
    public static ZMActivity getZMActivity(ZmGalleryViewPager zmGalleryViewPager) { return null; }
}
