// Stand-in for the meeting SDK's ConfInstUserId: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ConfInstUserId {
    public ConfInstUserId(Object o, Object o2) {}
    public Object getConfInstType() { return null; }
    public Object getUserId() { return null; }
}
