// Stand-in for the meeting SDK's ZmUIListenerUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.view.panel.ZmSwitchShareSourcePanel;
import java.util.HashSet;

public class ZmUIListenerUtils {
    public static void addInnerMsgListener(ZmSwitchShareSourcePanel zmSwitchShareSourcePanel, Object o, WeakConfInnerHandler weakConfInnerHandler, HashSet hashSet) {}
    public static void addUICmdListener(Object o, Object o2, WeakConfUICmdHandler weakConfUICmdHandler, HashSet hashSet) {}
    public static void removeUICmdListener(Object o, Object o2, WeakConfUICmdHandler weakConfUICmdHandler, HashSet hashSet, boolean flag) {}
}
