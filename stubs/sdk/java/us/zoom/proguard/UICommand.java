// Stand-in for the meeting SDK's UICommand: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

public class UICommand<T> {
    public UICommand.CommandInfo getCommandInfo() { return null; }
    public void getData() {}

    public static class CommandInfo {
        public ZmConfUICmdType getType() { return null; }
    }
}
