// Stand-in for the meeting SDK's ReminderBodyFormatter: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.content.Context;

public class ReminderBodyFormatter {
    public static String formatReminderBody(String text, String note, Context context) { return text; }
}
