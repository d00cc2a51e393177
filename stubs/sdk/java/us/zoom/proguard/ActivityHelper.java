// Stand-in for the meeting SDK's ActivityHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import androidx.fragment.app.FragmentActivity;
import com.belrozo.videobox.newjoinflow.waitingview.oldui.ZmOldUINewJoinFlowWaitingView;
import us.zoom.uicommon.activity.ZMActivity;

public class ActivityHelper {
    public static ZMActivity getActivity(Object o) { return null; }
    public static FragmentActivity getFragmentActivity(ZmOldUINewJoinFlowWaitingView zmOldUINewJoinFlowWaitingView) { return null; }
}
