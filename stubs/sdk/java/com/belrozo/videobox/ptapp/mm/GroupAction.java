// Stand-in for the meeting SDK's GroupAction: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp.mm;

public class GroupAction {
    public int getActionType() { return 0; }
    public Object getGroupId() { return null; }
}
