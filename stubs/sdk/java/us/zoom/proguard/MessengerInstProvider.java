// Stand-in for the meeting SDK's MessengerInstProvider: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public interface MessengerInstProvider {
    ZoomInstance getMessengerInst();
}
