// Stand-in for the meeting SDK's ZmConfUICmdKey: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

public class ZmConfUICmdKey {
    public ZmConfUICmdKey(Object o, ZmConfUICmdType zmConfUICmdType) {}
}
