// Stand-in for the meeting SDK's ZoomMessengerHolder: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public class ZoomMessengerHolder {
    public ZoomMessenger getZoomMessenger() { return null; }
}
