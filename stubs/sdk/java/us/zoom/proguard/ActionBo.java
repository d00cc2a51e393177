// Stand-in for the meeting SDK's ActionBo: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ActionBo<T extends ActionInfo> {
    public int getSender() { return 0; }
    public T getInfo() { return null; }
}
