// Stand-in for the meeting SDK's TimeFormatUtil: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;

public class TimeFormatUtil {
    public static int daysBetween(long l, long l2) { return 0; }
    public static CharSequence formatDate(Context context, Object o) { return null; }
    public static String formatDateTime(Context context, Object o) { return null; }
    public static String formatDuration(Context context, Object o, Object o2) { return null; }
    public static String formatFullDateTime(Context context, long l) { return null; }
    public static String formatHourMinute(Context context, Object o) { return null; }
    public static String formatMessageTime(Context context, Object o) { return null; }
    public static String formatRelativeDayTime(Context context, long l) { return null; }
    public static String formatShortTime(long l) { return null; }
    public static String formatTime(Context context, Object o) { return null; }
    public static Object formatTime(Context context, long l, boolean flag) { return null; }
    public static long getEndOfToday() { return 0L; }
    public static long getEndOfWeek() { return 0L; }
    public static boolean isToday(long l) { return false; }
}
