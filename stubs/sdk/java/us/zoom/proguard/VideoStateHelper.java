// Stand-in for the meeting SDK's VideoStateHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class VideoStateHelper {
    public static VideoStateHelper getInstance() { return null; }
    public void setVideoMuted(boolean flag) {}
}
