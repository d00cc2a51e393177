// Stand-in for the meeting SDK's ConfInnerMsg: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

public class ConfInnerMsg<T> {
    public T getBody() { return null; }
    public ZmConfInnerMsgType getType() { return null; }
    public T getValue() { return null; }
}
