// Stand-in for the meeting SDK's ConfUIHandlerRegistry: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.newjoinflow.waitingview.oldui.ZmJoinFlowSmartPreview;
import java.util.HashSet;

public class ConfUIHandlerRegistry {
    public static void addInnerMsgHandler(ZmJoinFlowSmartPreview zmJoinFlowSmartPreview, Object o, WeakInnerMsgHandler weakInnerMsgHandler, HashSet hashSet) {}
    public static void addUICommandHandler(Object o, Object o2, WeakUICommandHandler weakUICommandHandler, HashSet hashSet) {}
    public static void removeInnerMsgHandler(ZmJoinFlowSmartPreview zmJoinFlowSmartPreview, Object o, WeakInnerMsgHandler weakInnerMsgHandler, HashSet hashSet, boolean flag) {}
    public static void removeUICommandHandler(Object o, Object o2, WeakUICommandHandler weakUICommandHandler, HashSet hashSet, boolean flag) {}
}
