// Stand-in for the meeting SDK's ReminderRepository: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import java.util.Collections;
import java.util.List;

public class ReminderRepository {
    public void incrementUnread() {}
    public void refreshUnread() {}
    public int getUnreadCount() { return 0; }
    public void addReminder(String sessionId, String messageId) {}
    public List<IMProtos.ReminderInfo> getReminders() { return Collections.emptyList(); }
    public String getMessageText(ZoomMessage message) { return null; }
    public int removeReminder(String sessionId, long svrTime) { return 0; }
    public boolean hasReminders() { return false; }
    public int getReminderCount() { return 0; }
    public Integer getReminderPosition(String sessionId, long svrTime) { return null; }
    public boolean containsReminder(String sessionId, long svrTime) { return false; }
    public boolean hasReminder(String sessionId, long svrTime) { return false; }
    public boolean isReminderEnabled() { return false; }
    public IMProtos.ReminderInfo getReminderInfo(String sessionId, long svrTime) { return null; }
    public int setReminder(String sessionId, long svrTime, int timeout, String note) { return 0; }
}
