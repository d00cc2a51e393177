// Stand-in for the meeting SDK's MMContentMessageAnchorInfo: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm;

public class MMContentMessageAnchorInfo {
    public void setMsgGuid(Object o) {}
    public void setSendTime(Object o) {}
    public void setServerTime(Object o) {}
    public void setSessionId(String s) {}
    public void setmType(int i) {}
}
