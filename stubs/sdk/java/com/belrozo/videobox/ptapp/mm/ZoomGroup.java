// Stand-in for the meeting SDK's ZoomGroup: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp.mm;

import android.content.Context;
import com.belrozo.videobox.ptapp.IMProtos;
import java.util.List;

public class ZoomGroup {
    public boolean hasChatTopic() { return false; }
    public String getChatTopicDisplayNameListHelper(boolean flag, int max) { return null; }
    public IMProtos.GroupProperty getGroupProperty() { return null; }
    public String getGroupClassificationID() { return null; }
    public boolean amIGroupSubAdmin() { return false; }
    public ZoomBuddy getBuddyAt(int i) { return null; }
    public int getBuddyCount() { return 0; }
    public IMProtos.MucNameList getChatTopicDisplayNameList(boolean flag, int i) { return null; }
    public List<String> getGroupAdmins() { return null; }
    public String getGroupDesc() { return null; }
    public String getGroupDisplayName(Context context) { return null; }
    public CharSequence getGroupName() { return null; }
    public String getGroupOwner() { return null; }
    public boolean isPMCRecurringMeeting() { return false; }
    public boolean isPersistentMeetingGroup() { return false; }
    public boolean isPublicRoom() { return false; }
    public boolean isRoom() { return false; }
}
