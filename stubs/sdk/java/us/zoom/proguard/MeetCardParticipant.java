// Stand-in for the meeting SDK's MeetCardParticipant: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class MeetCardParticipant {
    public Object avatarPath;
    public Object jid;
    public Object screenName;
}
