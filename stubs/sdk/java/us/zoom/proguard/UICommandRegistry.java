// Stand-in for the meeting SDK's UICommandRegistry: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.newjoinflow.waitingview.oldui.ZmOldUINewJoinFlowWaitingView;
import java.util.HashSet;

public class UICommandRegistry {
    public static void register(ZmOldUINewJoinFlowWaitingView zmOldUINewJoinFlowWaitingView, Object o, BaseUICommandHandler baseUICommandHandler, HashSet hashSet) {}
    public static void unregister(ZmOldUINewJoinFlowWaitingView zmOldUINewJoinFlowWaitingView, Object o, BaseUICommandHandler baseUICommandHandler, HashSet hashSet, boolean flag) {}
}
