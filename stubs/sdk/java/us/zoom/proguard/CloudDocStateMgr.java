// Stand-in for the meeting SDK's CloudDocStateMgr: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class CloudDocStateMgr {
    public static CloudDocStateMgr getInstance() { return null; }
    public int getPrivilege() { return 0; }
    public Object getRole() { return null; }
    public boolean isHostFlag() { return false; }
    public boolean isVideoStopped() { return false; }
    public void setAttached(boolean flag) {}
    public void setVideoStopped(boolean flag) {}
}
