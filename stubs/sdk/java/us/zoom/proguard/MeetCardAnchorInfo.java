// Stand-in for the meeting SDK's MeetCardAnchorInfo: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class MeetCardAnchorInfo {
    public Object messageGuid;
    public Object messageTime;
    public String sessionId;
    public String sessionName;
    public int sessionType;
}
