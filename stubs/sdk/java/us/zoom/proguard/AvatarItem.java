// Stand-in for the meeting SDK's AvatarItem: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class AvatarItem {
    public boolean isActionable() { return false; }
    public boolean isCustomized() { return false; }
    public int type() { return 0; }
    public int index() { return 0; }
}
