// Stand-in for the meeting SDK's WeakConfInnerHandler: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.lang.ref.WeakReference;

public class WeakConfInnerHandler<T> {
    public WeakReference<T> mRef;
    public WeakConfInnerHandler(T t) {}
    public <T> boolean handleInnerMsg(ConfInnerMsg<T> confInnerMsg) { return false; }
    public <T> boolean handleInnerMsg(ZmConfInnerMsg<T> zmConfInnerMsg) { return false; }
    public void setTarget(T t) {}
}
