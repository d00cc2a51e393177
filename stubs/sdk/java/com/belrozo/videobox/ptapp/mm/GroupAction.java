// Stand-in for the meeting SDK's GroupAction: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp.mm;

public class GroupAction {
    public boolean isMeInBuddies() { return false; }
    public String getActionOwnerId() { return null; }
    public int getActionType() { return 0; }
    public Object getGroupId() { return null; }
}
