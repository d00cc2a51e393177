// Stand-in for the meeting SDK's NavContext: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.view.mm.MMContentMessageAnchorInfo;
import us.zoom.uicommon.activity.ZMActivity;

public class NavContext {
    public com.belrozo.videobox.ptapp.mm.FileInfoChecker getFileChecker() { return null; }
    public void navigateToMessage(ZMActivity zMActivity, MMContentMessageAnchorInfo mMContentMessageAnchorInfo) {}
}
