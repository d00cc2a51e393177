// Stand-in for the meeting SDK's WeakConfUIHandler: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.lang.ref.WeakReference;

public class WeakConfUIHandler<T> {
    public WeakReference<T> mRef;
    public WeakConfUIHandler(T t) {}
    public <T> boolean handleUICommand(ConfUICommand<T> confUICommand) { return false; }
}
