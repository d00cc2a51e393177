// Stand-in for the meeting SDK's ZmIMMessengerInst: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.mm.SearchMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public class ZmIMMessengerInst {
    public static ZmIMMessengerInst getInstance() { return new ZmIMMessengerInst(); }
    public SearchMgr getSearchMgr() { return null; }
    public ZoomMessenger getZoomMessenger() { return null; }
}
