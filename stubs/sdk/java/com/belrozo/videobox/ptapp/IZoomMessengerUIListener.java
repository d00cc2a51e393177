// Stand-in for the meeting SDK's IZoomMessengerUIListener: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.ptapp.mm.GroupAction;
import us.zoom.proguard.ZoomInstance;

public interface IZoomMessengerUIListener {
    void onGroupAction(int result, GroupAction action, String msgId, ZoomInstance messengerInst);
}
