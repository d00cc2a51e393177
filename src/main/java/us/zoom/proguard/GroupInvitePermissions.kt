/*
 * Checks invite-link and group-management permissions for the current user through the instance's
 * messenger, returning false whenever the messenger, the user or the group is unavailable.
 */
package us.zoom.proguard

import com.belrozo.videobox.ptapp.mm.ZoomBuddy
import com.belrozo.videobox.ptapp.mm.ZoomGroup

class GroupInvitePermissions(private val inst: ZoomInstance) : ShareInvitePolicy {
    override fun isShareInviteLinkEnabled(): Boolean {
        val messengerInst = inst.getZoomMessenger() ?: return false
        return messengerInst.isEnableShareInviteLink()
    }

    // True when the current user owns the group or is one of its admins.
    override fun canManageGroup(groupId: String): Boolean {
        val messengerInst = inst.getZoomMessenger() ?: return false
        val myself: ZoomBuddy = messengerInst.getMyself() ?: return false
        val groupById: ZoomGroup = messengerInst.getGroupById(groupId) ?: return false
        val admins = groupById.getGroupAdmins()
        // An owner match short-circuits the check; otherwise the !! is reached only after the
        // admin list is confirmed non-empty.
        return StringUtils.isSame(groupById.getGroupOwner(), myself.getJid()) || !CollectionUtil.isEmpty(admins) && admins!!.contains(myself.getJid())
    }
}
