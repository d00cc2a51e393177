// Stand-in for the meeting SDK's EventDispatcher: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class EventDispatcher {
    public void dispatch(EventMessage eventMessage) {}
    public static EventDispatcher getInstance() { return null; }
}
