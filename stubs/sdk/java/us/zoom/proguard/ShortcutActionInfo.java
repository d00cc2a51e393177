// Stand-in for the meeting SDK's ShortcutActionInfo: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ShortcutActionInfo extends ActionInfo {
    public ShortcutCommand getCommand() { return null; }
}
