// Stand-in for the meeting SDK's BaseUICommandHandler: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.lang.ref.WeakReference;

public class BaseUICommandHandler<T> {
    public WeakReference<T> mRef;
    public BaseUICommandHandler(T t) {}
    public <T> boolean handleUICommand(UICommand<T> uICommand) { return false; }
    public void setTarget(T t) {}
}
