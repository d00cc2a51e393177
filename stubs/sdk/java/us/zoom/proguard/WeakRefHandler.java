// Stand-in for the meeting SDK's WeakRefHandler: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.lang.ref.WeakReference;

public class WeakRefHandler<T> {
    public WeakReference<T> mRef;
    public WeakRefHandler(T t) {}
    public <T> boolean handleUICommand(ConfUICmd<T> confUICmd) { return false; }
    public void setTarget(T t) {}
}
