// Stand-in for the meeting SDK's ZoomMessengerProvider: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public class ZoomMessengerProvider {
    public static ZoomMessenger getZoomMessenger() { return null; }
}
