// Stand-in for the meeting SDK's ActionItem: only what the SDK sources here use, plain defaults.
package us.zoom.proguard

sealed class ActionItem(val labelRes: Int, val colorRes: Int, val action: (AvatarItem) -> Unit) {
    class SelectAction(action: (AvatarItem) -> Unit) : ActionItem(0, 0, action)
    class CustomizeAction(action: (AvatarItem) -> Unit) : ActionItem(0, 0, action)
    class RemoveAction(action: (AvatarItem) -> Unit) : ActionItem(0, 0, action)
}
