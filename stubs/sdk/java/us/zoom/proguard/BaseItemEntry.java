// Stand-in for the meeting SDK's BaseItemEntry: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public abstract class BaseItemEntry {
    public Class<?> getEntryClass() { return getClass(); }
}
