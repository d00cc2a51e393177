// Stand-in for the meeting SDK's ContactSearchHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ContactSearchHelper {
    public static ContactSearchHelper INSTANCE;
    public boolean isEnabled(MessengerInstance messengerInstance) { return false; }
}
