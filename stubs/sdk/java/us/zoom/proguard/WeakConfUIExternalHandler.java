// Stand-in for the meeting SDK's WeakConfUIExternalHandler: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.lang.ref.WeakReference;

public class WeakConfUIExternalHandler<T> {
    public WeakReference<T> mRef;
    public WeakConfUIExternalHandler(T t) {}
    public <T> boolean handleUICommand(ConfUICmdMessage<T> confUICmdMessage) { return false; }
    public void setTarget(T t) {}
}
