// Stand-in for the meeting SDK's ListenerList: only what the SDK sources here use, plain defaults.
package us.zoom.core.data;

import us.zoom.core.interfaces.IListener;

public class ListenerList {
    public void add(Object o) {}
    public IListener[] getAll() { return null; }
    public void remove(Object o) {}
}
