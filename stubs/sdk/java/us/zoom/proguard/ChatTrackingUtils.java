// Stand-in for the meeting SDK's ChatTrackingUtils: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ChatTrackingUtils {
    public static Object generateChatEntityInfo(ZoomInstance inst, boolean fromGroup, String sessionId) { return null; }
    public static Object generateChatMessageEntityInfo(ZoomInstance inst, String sessionId, String messageId) { return null; }
    public static void trackSetReminder(ZoomInstance inst, int eventType, Object session) {}
    public static void trackEditReminder(ZoomInstance inst, int eventType, Object session, Object message) {}
    public static void trackRescheduleReminder(ZoomInstance inst, int eventType, Object session, Object message) {}
}
