// Stand-in for the meeting SDK's ZmMessengerProvider: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public class ZmMessengerProvider {
    public ZoomMessenger getZoomMessenger() { return null; }
}
