// Stand-in for the meeting SDK's ActiveVideoInfo: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ActiveVideoInfo {
    public Object getConfInstType() { return null; }
    public Object getUserId() { return null; }
}
