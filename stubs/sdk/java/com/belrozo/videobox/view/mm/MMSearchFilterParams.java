// Stand-in for the meeting SDK's MMSearchFilterParams: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.view.mm;

public class MMSearchFilterParams {
    public String getSearchInSelectedSessionId() { return null; }
    public boolean isIgnoreSelectedSession() { return false; }
    public boolean isPbxOnly() { return false; }
    public String getSentBySelectedJid() { return null; }
    public int getFileType() { return 0; }
    public long getStartTime() { return 0L; }
    public long getEndTime() { return 0L; }
}
