// Stand-in for the meeting SDK's AvatarEvent: only what the SDK sources here use, plain defaults.
package us.zoom.proguard

import us.zoom.feature.videoeffects.ui.avatar.Zm3DAvaterActionState

class AvatarEvent(
    private val showActions: Boolean = false,
    private val actionState: Zm3DAvaterActionState? = null,
    private val showCreateAvatar: Boolean = false,
    private val type: Int = 0,
    private val downloadedTypeIndex: Int = 0,
    private val refreshList: Boolean = false,
) {
    fun shouldRefresh(): Boolean = refreshList
    fun isCreateRequested(): Boolean = showCreateAvatar
    fun getIndex(): Int = type
    fun getCount(): Int = downloadedTypeIndex
    fun isSheetRequested(): Boolean = showActions
    fun getActionState(): Zm3DAvaterActionState = actionState ?: Zm3DAvaterActionState()
}
