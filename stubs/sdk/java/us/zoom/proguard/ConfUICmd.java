// Stand-in for the meeting SDK's ConfUICmd: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

public class ConfUICmd<T> {
    public ConfUICmd.CmdInfo getCmdInfo() { return null; }
    public ThumbnailRunData getData() { return null; }
    public ConfUICmd.TypeInfo getTypeInfo() { return null; }
    public T getValue() { return null; }

    public static class CmdInfo {
        public ZmConfUICmdType getType() { return null; }
    }

    public static class TypeInfo {
        public ZmConfUICmdType getType() { return null; }
    }
}
