// Stand-in for the meeting SDK's WeakUICommandHandler: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.lang.ref.WeakReference;

public class WeakUICommandHandler<T> {
    public WeakReference<T> mRef;
    public WeakUICommandHandler(T t) {}
    public <T> boolean handleUICommand(ConfUICommand<T> confUICommand) { return false; }
    public <T> boolean handleUICommand(UICommandEvent<T> uICommandEvent) { return false; }
    public void setTarget(T t) {}
}
