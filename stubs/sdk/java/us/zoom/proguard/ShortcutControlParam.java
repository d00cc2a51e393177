// Stand-in for the meeting SDK's ShortcutControlParam: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.mm.ZoomBuddy;

public class ShortcutControlParam {
    public int getOptType() { return 0; }
    public boolean isForceShow() { return false; }
    public boolean isRestricted() { return false; }
    public boolean isLimitedSession() { return false; }
    public String getSessionId() { return null; }
    public ZoomBuddy getBuddy() { return null; }
}
