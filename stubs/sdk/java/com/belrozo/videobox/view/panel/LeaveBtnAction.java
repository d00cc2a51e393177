// Stand-in for the meeting SDK's LeaveBtnAction: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.panel;

public class LeaveBtnAction {
    public static final int BO_LEAVE_MEETING_BTN = 8;
    public static final int NORMAL_LEAVE_MEETING_BTN = 9;
}
