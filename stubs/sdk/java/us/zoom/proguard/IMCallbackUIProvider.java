// Stand-in for the meeting SDK's IMCallbackUIProvider: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class IMCallbackUIProvider {
    public static com.belrozo.videobox.ptapp.IMCallbackUI getCallbackUI() { return new com.belrozo.videobox.ptapp.IMCallbackUI(); }
}
