// Stand-in for the meeting SDK's ConfSessionHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;

public class ConfSessionHelper {
    public static ConfSessionHelper getInstance() { return null; }
    public CmmUser getMyself() { return null; }
    public boolean isMoreDisabled() { return false; }
    public boolean isReactionsDisabled() { return false; }
    public boolean isRecordingDisabled() { return false; }
    public static boolean isViewOnlyMode() { return false; }
}
