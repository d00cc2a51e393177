// Stand-in for the meeting SDK's PreSendFileInfo: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class PreSendFileInfo {
    public String getPath() { return null; }
}
