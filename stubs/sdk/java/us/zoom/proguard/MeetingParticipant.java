// Stand-in for the meeting SDK's MeetingParticipant: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class MeetingParticipant {
    public Object jid;
    public Object screenName;
}
