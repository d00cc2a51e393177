// Stand-in for the meeting SDK's ButtonCommand: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ButtonCommand {
    public String getRobotJid() { return null; }
    public String getSessionId() { return null; }
    public String getMessageId() { return null; }
    public String getActionId() { return null; }
    public String getValue() { return null; }
    public String getExtra() { return null; }
}
