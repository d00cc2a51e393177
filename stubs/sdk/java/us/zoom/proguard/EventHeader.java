// Stand-in for the meeting SDK's EventHeader: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;

public class EventHeader {
    public EventHeader(int i, ZmConfNativeMsgType zmConfNativeMsgType) {}
}
