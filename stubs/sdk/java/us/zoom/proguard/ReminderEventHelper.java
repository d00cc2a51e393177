// Stand-in for the meeting SDK's ReminderEventHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ReminderEventHelper {
    public static int mapEventType(int eventType) { return eventType; }
    public static String getEventLocation(boolean hasReminder, int timeout) { return null; }
}
