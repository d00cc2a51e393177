// Stand-in for the meeting SDK's VideoSceneMgr: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class VideoSceneMgr extends AbsVideoSceneMgr {
    public void showBigShareView() {}
    public void switchToDefaultScene() {}
}
