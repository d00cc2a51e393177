// Stand-in for the meeting SDK's MessengerInst: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public class MessengerInst {
    public ZoomInstance.BuddyRepository getBuddyRepository() { return null; }
    public static MessengerInst getInstance() { return null; }
    public ZoomMessenger getZoomMessenger() { return null; }
    public boolean isMyChatEnable() { return false; }
}
