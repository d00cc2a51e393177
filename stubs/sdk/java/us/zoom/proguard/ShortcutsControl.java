// Stand-in for the meeting SDK's ShortcutsControl: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public interface ShortcutsControl {
    int getAvailableOptType(ShortcutControlParam param);
}
