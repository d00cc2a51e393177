// Stand-in for the meeting SDK's ShareInvitePolicy: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public interface ShareInvitePolicy {
    boolean isShareInviteLinkEnabled();
    boolean canManageGroup(String groupId);
}
