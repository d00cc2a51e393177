// Stand-in for the meeting SDK's ShareVideoScene: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ShareVideoScene extends AbsVideoScene {
    public boolean canMoveMouse() { return false; }
    public Long getRenderInfo() { return null; }
    public boolean isBigShareMode() { return false; }
    public boolean isRemoteControlling() { return false; }
    public void moveMouse(float f, float f2) {}
    public void onTap() {}
    public void refreshEditState() {}
    public void sendChars(String s) {}
    public void sendKey(int i) {}
    public void setRemoteControlMode(boolean flag) {}
}
