// Stand-in for the meeting SDK's AvatarActionItem: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class AvatarActionItem {
    public int labelRes() { return 0; }
    public int colorRes() { return 0; }
}
