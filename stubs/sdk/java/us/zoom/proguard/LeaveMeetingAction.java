// Stand-in for the meeting SDK's LeaveMeetingAction: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.view.panel.LeaveMeetingType;

public class LeaveMeetingAction {
    public LeaveMeetingAction(LeaveMeetingType leaveMeetingType) {}
}
