// Stand-in for the meeting SDK's WeakConfUICmdHandler: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.lang.ref.WeakReference;

public class WeakConfUICmdHandler<T> {
    public WeakReference<T> mRef;
    public WeakConfUICmdHandler(T t) {}
    public <T> boolean handleUICommand(ZmConfUICmd<T> zmConfUICmd) { return false; }
    public void setTarget(T t) {}
}
