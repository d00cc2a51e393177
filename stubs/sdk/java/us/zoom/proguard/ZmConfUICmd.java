// Stand-in for the meeting SDK's ZmConfUICmd: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

public class ZmConfUICmd<T> {
    public ZmConfUICmd(ZmConfUICmdKey zmConfUICmdKey, Integer integer) {}
    public ZmConfUICmd.CmdInfo getCmdInfo() { return null; }
    public T getData() { return null; }

    public static class CmdInfo {
        public ZmConfUICmdType getType() { return null; }
    }
}
