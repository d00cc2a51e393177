// Stand-in for the meeting SDK's MessengerInstance: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.mm.SearchMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public class MessengerInstance {
    public UIListenerMgr getMessengerUIListenerMgr() { return new UIListenerMgr(); }
    public static class UIListenerMgr {
        public void addListener(com.belrozo.videobox.ptapp.IZoomMessengerUIListener listener) {}
        public void removeListener(com.belrozo.videobox.ptapp.IZoomMessengerUIListener listener) {}
    }
    public ZoomInstance.BuddyRepository getBuddyRepository() { return null; }
    public static MessengerInstance getInstance() { return null; }
    public SearchMgr getSearchMgr() { return null; }
    public ZoomMessenger getZoomMessenger() { return null; }
    public boolean isChannelOwnerOrSubAdmin(String s) { return false; }
    public boolean isISameOrgWithAdmin(String s) { return false; }
    public boolean isLargeGroup(String s) { return false; }
    public boolean isSomeOneSameOrgWithAdmin(String s, String s2) { return false; }
}
