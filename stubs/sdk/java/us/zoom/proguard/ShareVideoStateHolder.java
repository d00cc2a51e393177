// Stand-in for the meeting SDK's ShareVideoStateHolder: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ShareVideoStateHolder {
    public static ShareVideoStateHolder getInstance() { return null; }
    public void setVideoOnBeforeShare(boolean flag) {}
}
