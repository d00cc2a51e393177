// Stand-in for the meeting SDK's MeetCardCloseEvent: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.view.mm.MMMessageItem;

public class MeetCardCloseEvent {
    public MeetCardCloseEvent(MMMessageItem mMMessageItem) {}
}
