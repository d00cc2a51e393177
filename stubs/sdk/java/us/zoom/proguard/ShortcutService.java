// Stand-in for the meeting SDK's ShortcutService: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ShortcutService {
    public boolean canStartAudioMeeting(String sessionId) { return false; }
    public boolean isChatAppEnabled() { return false; }
    public boolean isChatAppEnabledForLimitedSession() { return false; }
    public boolean isGroupSession(String sessionId) { return false; }
}
