// Stand-in for the meeting SDK's DeepLinkParams: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class DeepLinkParams {
    public String getSessionId() { return null; }
    public String getChannelId() { return null; }
    public String getMessageId() { return null; }
    public String getLinkId() { return null; }
    public long getServerTime() { return 0L; }
}
