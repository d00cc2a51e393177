// Stand-in for the meeting SDK's LegalNoticeSettings: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class LegalNoticeSettings {
    public static LegalNoticeSettings getInstance() { return null; }
    public boolean isNoticeClosed() { return false; }
    public void setNoticeClosed(boolean flag) {}
}
