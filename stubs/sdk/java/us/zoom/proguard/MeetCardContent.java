// Stand-in for the meeting SDK's MeetCardContent: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.util.List;

public class MeetCardContent {
    public Object buddyJid;
    public Object endTime;
    public Object groupId;
    public List<MeetCardParticipant> participants;
    public Object recordUrl;
    public String sessionName;
    public boolean showChat;
    public boolean showRecord;
    public Object startTime;
    public String title;
    public int totalCount;
}
