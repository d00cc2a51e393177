// Stand-in for the meeting SDK's ImmersiveSceneMgr: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ImmersiveSceneMgr {
    public static ImmersiveSceneMgr getInstance() { return null; }
    public boolean isImmersive() { return false; }
    public void setImmersive(boolean flag) {}
}
