// Stand-in for the meeting SDK's ShortcutServiceFactory: only what the SDK sources here use, plain defaults.
package us.zoom.proguard

object ShortcutServiceFactory {
    fun create(instance: ZoomInstance, navContext: NavContext): ShortcutService = ShortcutService()
}
