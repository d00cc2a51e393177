// Stand-in for the meeting SDK's ReminderListFormatter: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.IMProtos;
import java.util.List;

public class ReminderListFormatter {
    public static String formatReminderList(List<IMProtos.ReminderInfo> list, String comment) { return comment; }
}
