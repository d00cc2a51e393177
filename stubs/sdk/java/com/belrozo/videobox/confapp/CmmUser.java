// Stand-in for the meeting SDK's CmmUser: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.confapp;

public class CmmUser {
    public ConfAppProtos.CmmAudioStatus getAudioStatusObj() { return null; }
    public int getFeedback() { return 0; }
    public boolean getRaiseHandState() { return false; }
    public String getScreenName() { return null; }
    public Object getSmallPicPath() { return null; }
    public Object getUserGUID() { return null; }
    public boolean isBOModerator() { return false; }
    public boolean isH323User() { return false; }
    public boolean isHost() { return false; }
    public boolean isHostCoHost() { return false; }
    public boolean isPureCallInUser() { return false; }
    public boolean isSupportRequestLiveTranscript() { return false; }
    public boolean isViewOnlyUserCanTalk() { return false; }
}
