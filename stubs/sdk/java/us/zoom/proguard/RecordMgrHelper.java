// Stand-in for the meeting SDK's RecordMgrHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.RecordMgr;

public class RecordMgrHelper {
    public static RecordMgr getRecordMgr() { return null; }
}
