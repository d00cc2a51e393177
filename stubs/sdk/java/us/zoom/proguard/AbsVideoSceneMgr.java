// Stand-in for the meeting SDK's AbsVideoSceneMgr: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class AbsVideoSceneMgr {
    public AbsVideoScene getCurrentScene() { return null; }
    public void onShareActiveUser(int i, long l) {}
    public void onShareSourceChanged(int i, long l, int i2) {}
    public void stopAll() {}
}
