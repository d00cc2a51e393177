// Stand-in for the meeting SDK's ConfStatusHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ConfStatusHelper {
    public boolean isAvailable() { return false; }
    public Settings getSettings() { return new Settings(); }
    public static class Settings {
        public boolean isSMSSearchEnabled() { return false; }
    }
    public static ConfStatusHelper getInstance() { return null; }
    public boolean isInConf() { return false; }
    public boolean isInConference() { return false; }
    public boolean isInMeeting() { return false; }
    public boolean isUsingScreenName() { return false; }
    public boolean shouldShowFullName() { return false; }
    public boolean useAltScreenName() { return false; }
}
