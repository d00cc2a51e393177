// Stand-in for the meeting SDK's GroupMemberSynchronizer: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp.mm;

public class GroupMemberSynchronizer {
    public GroupMemberSynchronizer(long l) {}
}
