// Stand-in for the meeting SDK's ExternalUserHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ExternalUserHelper {

    public static class Companion {
        public static Object canAddExternalUser(MessengerInstance messengerInstance) { return null; }
    }
}
