// Stand-in for the meeting SDK's ButtonActionInfo: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ButtonActionInfo extends ActionInfo {
    public ButtonCommand getCommand() { return null; }
}
