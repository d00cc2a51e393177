// Stand-in for the meeting SDK's PipProxyMgr: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.pip.ZmViewPipProxyOwnerType;

public class PipProxyMgr {
    public static PipProxyMgr getInstance() { return null; }
    public void updateProxy(ZmViewPipProxyOwnerType zmViewPipProxyOwnerType, Object o, int i) {}
}
