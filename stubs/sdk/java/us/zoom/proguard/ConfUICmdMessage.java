// Stand-in for the meeting SDK's ConfUICmdMessage: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

public class ConfUICmdMessage<T> {
    public ConfUICmdMessage.CmdInfo getCmdInfo() { return null; }
    public T getData() { return null; }

    public static class CmdInfo {
        public ZmConfUICmdType getType() { return null; }
    }
}
