// Stand-in for the meeting SDK's ShortcutCommand: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ShortcutCommand {
    public String getRobotJid() { return null; }
    public String getSessionId() { return null; }
    public String getThreadId() { return null; }
    public String getActionId() { return null; }
    public java.util.concurrent.atomic.AtomicReference<String> getPayloadHolder() { return new java.util.concurrent.atomic.AtomicReference<>(); }
    public String getMessageId() { return null; }
    public String getLabel() { return null; }
    public int getActionType() { return 0; }
    public String getExtra() { return null; }
}
