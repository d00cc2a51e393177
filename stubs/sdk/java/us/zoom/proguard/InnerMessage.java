// Stand-in for the meeting SDK's InnerMessage: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

public class InnerMessage<T> {
    public Object getData() { return null; }
    public ZmConfInnerMsgType getType() { return null; }
}
