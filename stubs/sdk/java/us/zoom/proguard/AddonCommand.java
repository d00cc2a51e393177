// Stand-in for the meeting SDK's AddonCommand: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class AddonCommand {
    public String getSessionId() { return null; }
    public String getAddonId() { return null; }
    public String getPayload() { return null; }
}
