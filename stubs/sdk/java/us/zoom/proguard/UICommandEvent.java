// Stand-in for the meeting SDK's UICommandEvent: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

public class UICommandEvent<T> {
    public UICommandEvent.CmdInfo getCmdInfo() { return null; }
    public Object getData() { return null; }

    public static class CmdInfo {
        public ZmConfUICmdType getType() { return null; }
    }
}
