// Stand-in for the meeting SDK's ConfUICommand: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

public class ConfUICommand<T> {
    public T getBody() { return null; }
    public ConfUICommand.Cmd getCmd() { return null; }
    public ConfUICommand.Info getInfo() { return null; }

    public static class Cmd {
        public ZmConfUICmdType getType() { return null; }
    }

    public static class Info {
        public ZmConfUICmdType getType() { return null; }
    }
}
