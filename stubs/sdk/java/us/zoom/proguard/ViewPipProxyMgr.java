// Stand-in for the meeting SDK's ViewPipProxyMgr: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.pip.ZmViewPipProxyOwnerType;

public class ViewPipProxyMgr {
    public static ViewPipProxyMgr getInstance() { return null; }
    public void updateProxy(ZmViewPipProxyOwnerType zmViewPipProxyOwnerType, Object o, int i) {}
}
