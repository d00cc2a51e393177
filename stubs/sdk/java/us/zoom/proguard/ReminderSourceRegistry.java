// Stand-in for the meeting SDK's ReminderSourceRegistry: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.util.Collections;
import java.util.List;

public class ReminderSourceRegistry {
    public static final ReminderSourceRegistry instance = new ReminderSourceRegistry();
    public List<Entry> getEntries() { return Collections.emptyList(); }
    public static class Entry {
        public String getSessionId() { return null; }
        public String getMessageId() { return null; }
    }
}
