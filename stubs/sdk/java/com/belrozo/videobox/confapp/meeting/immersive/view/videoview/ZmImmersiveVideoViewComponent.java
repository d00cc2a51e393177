// Stand-in for the meeting SDK's ZmImmersiveVideoViewComponent: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp.meeting.immersive.view.videoview;

import android.os.Bundle;
import android.view.View;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveFragmentImpl;

public class ZmImmersiveVideoViewComponent {
    public void onActivityCreated(ZmImmersiveFragmentImpl zmImmersiveFragmentImpl) {}
    public void onDestroy() {}
    public void onPause() {}
    public void onResume(ZmImmersiveFragmentImpl zmImmersiveFragmentImpl) {}
    public void onToolbarVisibilityChanged(boolean flag) {}
    public void onViewCreated(View view, Bundle bundle) {}
    public void reloadAll(ZmImmersiveFragmentImpl zmImmersiveFragmentImpl) {}
    public void updateImmersiveMode(ZmImmersiveFragmentImpl zmImmersiveFragmentImpl) {}
}
