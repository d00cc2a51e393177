// Stand-in for the meeting SDK's ImageItemBinder: only what the SDK sources here use, plain defaults.
package us.zoom.proguard

object ImageItemBinder {
    fun bind(adapter: Any, holder: Any, data: AbstractImageItemEntry, position: Int, onRemove: (Int) -> Unit) {}
}
