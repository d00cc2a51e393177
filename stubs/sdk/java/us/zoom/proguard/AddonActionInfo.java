// Stand-in for the meeting SDK's AddonActionInfo: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class AddonActionInfo extends ActionInfo {
    public AddonCommand getCommand() { return null; }
}
