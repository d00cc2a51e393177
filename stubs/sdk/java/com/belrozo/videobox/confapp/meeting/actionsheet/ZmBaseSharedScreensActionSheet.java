// Stand-in for the meeting SDK's ZmBaseSharedScreensActionSheet: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp.meeting.actionsheet;

import androidx.fragment.app.DialogFragment;
import us.zoom.core.event.EventAction;

public class ZmBaseSharedScreensActionSheet extends DialogFragment {
    public ZmBaseSharedScreensActionSheet() {}
    public ZmBaseSharedScreensActionSheet.NonNullEventTaskManagerOrThrowException getNonNullEventTaskManagerOrThrowException() { return null; }
    public void refresh() {}

    public static class NonNullEventTaskManagerOrThrowException {
        public void push(String s, EventAction eventAction, boolean flag) {}
    }
}
