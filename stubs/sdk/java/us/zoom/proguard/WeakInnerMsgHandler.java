// Stand-in for the meeting SDK's WeakInnerMsgHandler: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.lang.ref.WeakReference;

public class WeakInnerMsgHandler<T> {
    public WeakReference<T> mRef;
    public WeakInnerMsgHandler(T t) {}
    public <T> boolean handleInnerMsg(ConfInnerMsg<T> confInnerMsg) { return false; }
    public <T> boolean handleInnerMsg(InnerMessage<T> innerMessage) { return false; }
    public void setTarget(T t) {}
}
