// Stand-in for the meeting SDK's BaseImageItemEntry: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public abstract class BaseImageItemEntry extends BaseItemEntry {
    public int getDisplayMode() { return 0; }
}
