// Stand-in for the meeting SDK's ConfEventRegistry: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.meeting.confhelper.ZmStopCameraCtrlView;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveFragmentImpl;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import java.util.HashSet;

public class ConfEventRegistry {
    public static void register(Object o, Object o2, Object o3, HashSet hashSet) {}
    public static void unregister(ZmImmersiveFragmentImpl zmImmersiveFragmentImpl, ZmUISessionType zmUISessionType, Object o, HashSet hashSet) {}
    public static void unregister(Object o, Object o2, WeakUICommandHandler weakUICommandHandler, HashSet hashSet, boolean flag) {}
    public static void unregisterView(ZmStopCameraCtrlView zmStopCameraCtrlView, Object o, WeakConfInnerHandler weakConfInnerHandler, HashSet hashSet, boolean flag) {}
}
