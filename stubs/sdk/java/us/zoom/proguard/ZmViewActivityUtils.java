// Stand-in for the meeting SDK's ZmViewActivityUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import us.zoom.uicommon.activity.ZMActivity;

public class ZmViewActivityUtils {
    public static ZMActivity getActivity(Object o) { return null; }
}
