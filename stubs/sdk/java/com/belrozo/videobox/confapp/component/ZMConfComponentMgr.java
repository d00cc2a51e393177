// Stand-in for the meeting SDK's ZMConfComponentMgr: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp.component;

import android.content.Intent;
import us.zoom.proguard.ShareVideoScene;

public class ZMConfComponentMgr {
    public ZmConfShareComponentInVideobox getConfShareComponentInVideobox() { return null; }
    public static ZMConfComponentMgr getInstance() { return null; }
    public ShareVideoScene getShareVideoScene() { return null; }
    public void hideLeaveMeetingUI() {}
    public void onBeforeRemoteControlEnabled(boolean flag) {}
    public void onShareEdit(boolean flag) {}
    public void refreshAudioSharing(boolean flag) {}
    public void shareByPathExtension(String s, boolean flag) {}
    public void showShareSheet() {}
    public void sinkInMuteVideo(boolean flag) {}
    public void sinkShareUserSendingStatus(int i, long l) {}
    public void startShareScreen(Intent intent) {}
    public void startShareWebview(String s) {}
    public void stopShare() {}
}
