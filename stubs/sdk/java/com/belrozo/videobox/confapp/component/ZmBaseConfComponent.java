// Stand-in for the meeting SDK's ZmBaseConfComponent: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp.component;

import android.os.Bundle;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.meeting.component.ZMConfEnumViewMode;
import us.zoom.proguard.AbsVideoSceneMgr;

public class ZmBaseConfComponent {
    public ConfActivity mContext;
    public ZmBaseConfComponent(ConfActivity confActivity) {}
    public AbsVideoSceneMgr getAbsVideoSceneMgr() { return null; }
    public boolean isInShareVideoScene() { return false; }
    public void onActivityCreate(Bundle bundle) {}
    public void onActivityDestroy() {}
    public void onActivityPause() {}
    public void onActivityResume() {}
    public void onActivityStop() {}
    public void onModeViewChanged(ZMConfEnumViewMode zMConfEnumViewMode) {}
    public void onSaveInstanceState(Bundle bundle) {}
}
