// Stand-in for the meeting SDK's ZmConfInnerMsg: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

public class ZmConfInnerMsg<T> {
    public T getData() { return null; }
    public ZmConfInnerMsgType getType() { return null; }
}
