// Stand-in for the meeting SDK's MeetingChatCardInfo: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import java.util.List;

public class MeetingChatCardInfo {
    public Object endTime;
    public String meetingId;
    public int messageCount;
    public int participantCount;
    public List<MeetingParticipant> participants;
    public Object startTime;
    public CharSequence topic;
}
