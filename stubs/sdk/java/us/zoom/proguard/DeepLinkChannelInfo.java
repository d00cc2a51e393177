// Stand-in for the meeting SDK's DeepLinkChannelInfo: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class DeepLinkChannelInfo {
    public String getMessageId() { return null; }
    public String getThreadId() { return null; }
}
