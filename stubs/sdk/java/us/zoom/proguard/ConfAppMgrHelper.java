// Stand-in for the meeting SDK's ConfAppMgrHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmConfAppMgr;

public class ConfAppMgrHelper {
    public static CmmConfAppMgr getConfAppMgr() { return null; }
}
