// Stand-in for the meeting SDK's ViewActivityHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.annotate.newannoview.ZmBaseAnnoCloudView;
import us.zoom.uicommon.activity.ZMActivity;

public class ViewActivityHelper {
    public static ZMActivity getZMActivity(ZmBaseAnnoCloudView zmBaseAnnoCloudView) { return null; }
}
