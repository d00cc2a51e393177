// Stand-in for the meeting SDK's CalendarHelper: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.util.Map;

public class CalendarHelper {
    public static void stop() {}
    public static void subscribeBuddies(Map map, Object o) {}
}
