// Stand-in for the meeting SDK's DeepLinkSessionInfo: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class DeepLinkSessionInfo {
    public boolean isPrivateChannel() { return false; }
    public boolean isChannel() { return false; }
    public boolean isSameOrg() { return false; }
    public String getGroupName() { return null; }
}
