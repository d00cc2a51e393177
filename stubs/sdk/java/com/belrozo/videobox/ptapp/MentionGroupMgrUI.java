// Stand-in for the meeting SDK's MentionGroupMgrUI: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp;

public class MentionGroupMgrUI {
    public long getNativeHandle() { return 0L; }
}
